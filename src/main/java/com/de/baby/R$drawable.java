/*
 * Holds the integer identifiers of every drawable image and selector this Android app can load,
 * one public static final int per resource name, grouped as a nested-style class named R$drawable.
 * Callers never create or change anything here; they read a constant and hand it to an Android API
 * that expects a drawable resource id. The values all share the same top 16 bits and rise strictly
 * from top to bottom, in the same order as the names sorted character by character. That order
 * decides which ids are neighbours, so any code that steps from one id to the next by adding to it
 * must follow this sorting and not the human count in the names.
 */
package com.de.baby;

/**
 * A final class, so nothing can subclass it, and it keeps no state beyond its constants. Every
 * field is a compile-time constant, so javac copies the literal value into each caller; editing a
 * value here does not reach callers that are not recompiled. Because the fields are final, callers
 * may also use them as case labels in a switch, and turning any of them non-final would make such
 * switch statements fail to compile. The dollar sign matches the binary name Java gives a nested
 * class drawable inside R, so Class.forName("com.de.baby.R$drawable") finds this class.
 */
public final class R$drawable {
  /**
   * Paired frames such as a0_tiger0 and a0_tiger1 get consecutive ids, so the second equals the
   * first plus one: 0x7f070006 + 1 = 0x7f070007, which is 2131165190 and 2131165191 in the decimal
   * form that logs print. Code that toggles between the two frames by adding 0 or 1 to the first
   * id relies on the pair staying adjacent.
   */
  public static final int a0_tiger0 = 0x7f070006;
  public static final int a0_tiger1 = 0x7f070007;
  /**
   * The a-prefixed names sort as text, not as numbers, so a10_elefante0 comes right after
   * a0_tiger1 and the run goes a0, a10 to a19, a1, a20 to a29, a2, and so on. An index n therefore
   * does not map to a0_tiger0 + 2n; for n = 1 that sum gives 0x7f070008, which is a10_elefante0,
   * not a1_gallo0.
   */
  public static final int a10_elefante0 = 0x7f070008;
  public static final int a10_elefante1 = 0x7f070009;
  public static final int a11_cangrejo0 = 0x7f07000a;
  public static final int a11_cangrejo1 = 0x7f07000b;
  public static final int a12_caracol0 = 0x7f07000c;
  public static final int a12_caracol1 = 0x7f07000d;
  public static final int a13_leon0 = 0x7f07000e;
  public static final int a13_leon1 = 0x7f07000f;
  public static final int a14_serpiente0 = 0x7f070010;
  public static final int a14_serpiente1 = 0x7f070011;
  public static final int a15_caballito0 = 0x7f070012;
  public static final int a15_caballito1 = 0x7f070013;
  public static final int a16_canario0 = 0x7f070014;
  public static final int a16_canario1 = 0x7f070015;
  public static final int a17_cerdo0 = 0x7f070016;
  public static final int a17_cerdo1 = 0x7f070017;
  public static final int a18_cocodrilo0 = 0x7f070018;
  public static final int a18_cocodrilo1 = 0x7f070019;
  public static final int a19_delfin0 = 0x7f07001a;
  public static final int a19_delfin1 = 0x7f07001b;
  /**
   * a1_gallo0 sits after a19_delfin1 because the underscore character sorts after every digit, so
   * "a1_" follows "a19". Its value 0x7f07001c is 22 entries past a0_tiger0 (0x7f070006), not 2,
   * which shows why a lookup from the number in the name must use an explicit table rather than
   * arithmetic on ids.
   */
  public static final int a1_gallo0 = 0x7f07001c;
  public static final int a1_gallo1 = 0x7f07001d;
  public static final int a20_espada0 = 0x7f07001e;
  public static final int a20_espada1 = 0x7f07001f;
  public static final int a21_duck0 = 0x7f070020;
  public static final int a21_duck1 = 0x7f070021;
  public static final int a22_estrella0 = 0x7f070022;
  public static final int a22_estrella1 = 0x7f070023;
  public static final int a23_gallina0 = 0x7f070024;
  public static final int a23_gallina1 = 0x7f070025;
  public static final int a24_globo0 = 0x7f070026;
  public static final int a24_globo1 = 0x7f070027;
  public static final int a25_gorila0 = 0x7f070028;
  public static final int a25_gorila1 = 0x7f070029;
  public static final int a26_hipopotamo0 = 0x7f07002a;
  public static final int a26_hipopotamo1 = 0x7f07002b;
  public static final int a27_iguana0 = 0x7f07002c;
  public static final int a27_iguana1 = 0x7f07002d;
  public static final int a28_loro0 = 0x7f07002e;
  public static final int a28_loro1 = 0x7f07002f;
  public static final int a29_oso0 = 0x7f070030;
  public static final int a29_oso1 = 0x7f070031;
  /**
   * a2_caballo0 follows the whole a20 to a29 run for the same reason, landing at 0x7f070032. Each
   * two-frame group still spans exactly two consecutive values, so the rule "frame 1 = frame 0 +
   * 1" holds inside every a-prefixed pair listed here.
   */
  public static final int a2_caballo0 = 0x7f070032;
  public static final int a2_caballo1 = 0x7f070033;
  public static final int a30_oveja0 = 0x7f070034;
  public static final int a30_oveja1 = 0x7f070035;
  public static final int a31_paloma0 = 0x7f070036;
  public static final int a31_paloma1 = 0x7f070037;
  public static final int a32_patito0 = 0x7f070038;
  public static final int a32_patito1 = 0x7f070039;
  public static final int a33_pollito0 = 0x7f07003a;
  public static final int a33_pollito1 = 0x7f07003b;
  public static final int a34_pulpo0 = 0x7f07003c;
  public static final int a34_pulpo1 = 0x7f07003d;
  public static final int a35_rana0 = 0x7f07003e;
  public static final int a35_rana1 = 0x7f07003f;
  public static final int a36_raton0 = 0x7f070040;
  public static final int a36_raton1 = 0x7f070041;
  public static final int a37_raya0 = 0x7f070042;
  public static final int a37_raya1 = 0x7f070043;
  public static final int a38_tiburon0 = 0x7f070044;
  public static final int a38_tiburon1 = 0x7f070045;
  public static final int a39_tortuga0 = 0x7f070046;
  public static final int a39_tortuga1 = 0x7f070047;
  public static final int a3_gato0 = 0x7f070048;
  public static final int a3_gato1 = 0x7f070049;
  /**
   * a40_tortuga_sea0 sorts after a3_gato1 and before a4_pavoreal0, since "a40" compares less than
   * "a4_". With forty-one pairs from a0 through a40, the run covers 82 ids, from 0x7f070006 to
   * a9_mono1 at 0x7f070057 (2131165271).
   */
  public static final int a40_tortuga_sea0 = 0x7f07004a;
  public static final int a40_tortuga_sea1 = 0x7f07004b;
  public static final int a4_pavoreal0 = 0x7f07004c;
  public static final int a4_pavoreal1 = 0x7f07004d;
  public static final int a5_jirafa0 = 0x7f07004e;
  public static final int a5_jirafa1 = 0x7f07004f;
  public static final int a6_perro0 = 0x7f070050;
  public static final int a6_perro1 = 0x7f070051;
  public static final int a7_conejo0 = 0x7f070052;
  public static final int a7_conejo1 = 0x7f070053;
  public static final int a8_vaca0 = 0x7f070054;
  public static final int a8_vaca1 = 0x7f070055;
  public static final int a9_mono0 = 0x7f070056;
  public static final int a9_mono1 = 0x7f070057;
  /**
   * The values jump here from 0x7f070057 to 0x7f0700ab, so no arithmetic may cross from the
   * a-prefixed frames into these entries; adding 1 to a9_mono1 gives 0x7f070058, which is not any
   * constant in this class.
   */
  public static final int ad_black_skip_bg = 0x7f0700ab;
  public static final int ad_skip_bg = 0x7f0700ac;
  public static final int alpha_pic = 0x7f0700ad;
  public static final int animal0 = 0x7f0700ae;
  /**
   * Another jump, from animal0 at 0x7f0700ae to back at 0x7f0700b1. Ids are unique within the
   * class, so a reverse lookup from a value back to its field name finds at most one match, but a
   * missing match is possible for any value inside a jump.
   */
  public static final int back = 0x7f0700b1;
  public static final int back0 = 0x7f0700b2;
  public static final int ball = 0x7f0700b3;
  public static final int beauty = 0x7f0700b4;
  public static final int bg_dinosaur_animal = 0x7f0700b5;
  public static final int bg_pile00 = 0x7f0700b6;
  public static final int bowl = 0x7f0700b7;
  public static final int bowl_new = 0x7f0700b8;
  public static final int box_close = 0x7f0700b9;
  public static final int box_open = 0x7f0700ba;
  /**
   * Each btn_bg pair lists normal before selected because "n" sorts before "s", so selected =
   * normal + 1; for btn_bg1 that is 0x7f0700bb and 0x7f0700bc. The four pairs sit back to back, so
   * pair k (1 to 4) starts at 0x7f0700bb + 2(k - 1).
   */
  public static final int btn_bg1_normal = 0x7f0700bb;
  public static final int btn_bg1_selected = 0x7f0700bc;
  public static final int btn_bg2_normal = 0x7f0700bd;
  public static final int btn_bg2_selected = 0x7f0700be;
  public static final int btn_bg3_normal = 0x7f0700bf;
  public static final int btn_bg3_selected = 0x7f0700c0;
  public static final int btn_bg4_normal = 0x7f0700c1;
  public static final int btn_bg4_selected = 0x7f0700c2;
  /**
   * character_1 is followed by character_10 to character_14 and only then by character_2 to
   * character_9, again text order. character_2 is 0x7f0700c9, six past character_1 at 0x7f0700c3,
   * so a loop that adds i to character_1 would walk through 10, 11, 12, 13 and 14 before reaching
   * 2.
   */
  public static final int character_1 = 0x7f0700c3;
  public static final int character_10 = 0x7f0700c4;
  public static final int character_11 = 0x7f0700c5;
  public static final int character_12 = 0x7f0700c6;
  public static final int character_13 = 0x7f0700c7;
  public static final int character_14 = 0x7f0700c8;
  public static final int character_2 = 0x7f0700c9;
  public static final int character_3 = 0x7f0700ca;
  public static final int character_4 = 0x7f0700cb;
  public static final int character_5 = 0x7f0700cc;
  public static final int character_6 = 0x7f0700cd;
  public static final int character_7 = 0x7f0700ce;
  public static final int character_8 = 0x7f0700cf;
  public static final int character_9 = 0x7f0700d0;
  /**
   * The two character_bg entries sort after every numbered character entry because "b" follows
   * every digit, and they take the next two values, 0x7f0700d1 and 0x7f0700d2.
   */
  public static final int character_bg1 = 0x7f0700d1;
  public static final int character_bg2 = 0x7f0700d2;
  public static final int child_btn_bg4_normal = 0x7f0700d3;
  public static final int child_btn_bg4_selected = 0x7f0700d4;
  /**
   * Names ending in selector have ids like any bitmap here; nothing in this class tells a selector
   * from an image, so callers treat every value as a drawable resource id.
   */
  public static final int child_conceal_btn_bg_selector = 0x7f0700d5;
  public static final int clear = 0x7f0700d6;
  public static final int cloud_one = 0x7f0700d7;
  public static final int cloud_two = 0x7f0700d8;
  public static final int cognize_animal_btn_bg_selector = 0x7f0700d9;
  /**
   * The digit_0 to digit_9 run is the one fully numeric run in this class whose order matches the
   * counting order, since each name has a single digit. digit_k = digit_0 + k holds for k from 0
   * to 9; for example digit_7 = 0x7f0700e0 + 7 = 0x7f0700e7. The values jump from 0x7f0700d9 to
   * 0x7f0700e0 just before this run.
   */
  public static final int digit_0 = 0x7f0700e0;
  public static final int digit_1 = 0x7f0700e1;
  public static final int digit_2 = 0x7f0700e2;
  public static final int digit_3 = 0x7f0700e3;
  public static final int digit_4 = 0x7f0700e4;
  public static final int digit_5 = 0x7f0700e5;
  public static final int digit_6 = 0x7f0700e6;
  public static final int digit_7 = 0x7f0700e7;
  public static final int digit_8 = 0x7f0700e8;
  public static final int digit_9 = 0x7f0700e9;
  public static final int digit_got_animal_bg = 0x7f0700ea;
  /**
   * The digit_like names sort by the spelled word, eight, five, four, nine, one, seven, six,
   * three, two, zero, so their ids do not follow counting order. Groups also differ in size:
   * digit_like_nine has three frames (0x7f0700f1 to 0x7f0700f3) while digit_like_one and
   * digit_like_three have one, so no fixed stride reaches the next word.
   */
  public static final int digit_like_eight = 0x7f0700eb;
  public static final int digit_like_eight_bg = 0x7f0700ec;
  public static final int digit_like_five_0 = 0x7f0700ed;
  public static final int digit_like_five_1 = 0x7f0700ee;
  public static final int digit_like_four_0 = 0x7f0700ef;
  public static final int digit_like_four_1 = 0x7f0700f0;
  public static final int digit_like_nine_0 = 0x7f0700f1;
  public static final int digit_like_nine_1 = 0x7f0700f2;
  public static final int digit_like_nine_2 = 0x7f0700f3;
  public static final int digit_like_one = 0x7f0700f4;
  public static final int digit_like_seven_0 = 0x7f0700f5;
  public static final int digit_like_seven_1 = 0x7f0700f6;
  public static final int digit_like_six_0 = 0x7f0700f7;
  public static final int digit_like_six_1 = 0x7f0700f8;
  public static final int digit_like_three = 0x7f0700f9;
  public static final int digit_like_two_0 = 0x7f0700fa;
  public static final int digit_like_two_1 = 0x7f0700fb;
  public static final int digit_like_zero_0 = 0x7f0700fc;
  public static final int digit_like_zero_1 = 0x7f0700fd;
  public static final int digit_tv_bg = 0x7f0700fe;
  /**
   * dinosaur_1 to dinosaur_7 sort by their single leading digit, so dinosaur_k = 0x7f0700ff + (k -
   * 1); for k = 7 that is 0x7f070105. The text after the digit does not affect order because the
   * digits already differ.
   */
  public static final int dinosaur_1_bolon = 0x7f0700ff;
  public static final int dinosaur_2_euoplocephalus = 0x7f070100;
  public static final int dinosaur_3_pterosaur = 0x7f070101;
  public static final int dinosaur_4_stegosaur = 0x7f070102;
  public static final int dinosaur_5_triceratops = 0x7f070103;
  public static final int dinosaur_6_tanystropheus = 0x7f070104;
  public static final int dinosaur_7_raptor = 0x7f070105;
  public static final int disappoint = 0x7f070106;
  /**
   * dizzy0 to dizzy2 are consecutive, so frame i is dizzy0 + i for i from 0 to 2, ending at
   * 0x7f070109.
   */
  public static final int dizzy0 = 0x7f070107;
  public static final int dizzy1 = 0x7f070108;
  public static final int dizzy2 = 0x7f070109;
  public static final int draw_animal_change_sample_bg = 0x7f07010a;
  public static final int draw_animal_sample_bg = 0x7f07010b;
  /**
   * draw_shape_sample numbers run 1, 10 to 19, 2, 20 to 28, 3 to 9. draw_shape_sample2 is
   * 0x7f070117, eleven past draw_shape_sample1 at 0x7f07010c, and draw_shape_sample9 ends the run
   * at 0x7f070127; twenty-eight entries in all.
   */
  public static final int draw_shape_sample1 = 0x7f07010c;
  public static final int draw_shape_sample10 = 0x7f07010d;
  public static final int draw_shape_sample11 = 0x7f07010e;
  public static final int draw_shape_sample12 = 0x7f07010f;
  public static final int draw_shape_sample13 = 0x7f070110;
  public static final int draw_shape_sample14 = 0x7f070111;
  public static final int draw_shape_sample15 = 0x7f070112;
  public static final int draw_shape_sample16 = 0x7f070113;
  public static final int draw_shape_sample17 = 0x7f070114;
  public static final int draw_shape_sample18 = 0x7f070115;
  public static final int draw_shape_sample19 = 0x7f070116;
  public static final int draw_shape_sample2 = 0x7f070117;
  public static final int draw_shape_sample20 = 0x7f070118;
  public static final int draw_shape_sample21 = 0x7f070119;
  public static final int draw_shape_sample22 = 0x7f07011a;
  public static final int draw_shape_sample23 = 0x7f07011b;
  public static final int draw_shape_sample24 = 0x7f07011c;
  public static final int draw_shape_sample25 = 0x7f07011d;
  public static final int draw_shape_sample26 = 0x7f07011e;
  public static final int draw_shape_sample27 = 0x7f07011f;
  public static final int draw_shape_sample28 = 0x7f070120;
  public static final int draw_shape_sample3 = 0x7f070121;
  public static final int draw_shape_sample4 = 0x7f070122;
  public static final int draw_shape_sample5 = 0x7f070123;
  public static final int draw_shape_sample6 = 0x7f070124;
  public static final int draw_shape_sample7 = 0x7f070125;
  public static final int draw_shape_sample8 = 0x7f070126;
  public static final int draw_shape_sample9 = 0x7f070127;
  public static final int drawable_bg_loading = 0x7f070128;
  public static final int false_ad_skip_bg = 0x7f070129;
  /**
   * Each fill_draw_N block has 18 consecutive ids in a fixed order: all, empty, then part_01 to
   * part_16, since "a" and "e" sort before "p" and the two-digit part numbers sort in counting
   * order. Inside a block, part_k = part_01 + (k - 1); for block 0 that gives part_16 = 0x7f07012c
   * + 15 = 0x7f07013b.
   */
  public static final int fill_draw_0_all = 0x7f07012a;
  public static final int fill_draw_0_empty = 0x7f07012b;
  public static final int fill_draw_0_part_01 = 0x7f07012c;
  public static final int fill_draw_0_part_02 = 0x7f07012d;
  public static final int fill_draw_0_part_03 = 0x7f07012e;
  public static final int fill_draw_0_part_04 = 0x7f07012f;
  public static final int fill_draw_0_part_05 = 0x7f070130;
  public static final int fill_draw_0_part_06 = 0x7f070131;
  public static final int fill_draw_0_part_07 = 0x7f070132;
  public static final int fill_draw_0_part_08 = 0x7f070133;
  public static final int fill_draw_0_part_09 = 0x7f070134;
  public static final int fill_draw_0_part_10 = 0x7f070135;
  public static final int fill_draw_0_part_11 = 0x7f070136;
  public static final int fill_draw_0_part_12 = 0x7f070137;
  public static final int fill_draw_0_part_13 = 0x7f070138;
  public static final int fill_draw_0_part_14 = 0x7f070139;
  public static final int fill_draw_0_part_15 = 0x7f07013a;
  public static final int fill_draw_0_part_16 = 0x7f07013b;
  /**
   * Block 10 follows block 0 directly, because "fill_draw_10" sorts before "fill_draw_1_". So
   * fill_draw_0_all + 18 = 0x7f07013c is fill_draw_10_all, not fill_draw_1_all.
   */
  public static final int fill_draw_10_all = 0x7f07013c;
  public static final int fill_draw_10_empty = 0x7f07013d;
  public static final int fill_draw_10_part_01 = 0x7f07013e;
  public static final int fill_draw_10_part_02 = 0x7f07013f;
  public static final int fill_draw_10_part_03 = 0x7f070140;
  public static final int fill_draw_10_part_04 = 0x7f070141;
  public static final int fill_draw_10_part_05 = 0x7f070142;
  public static final int fill_draw_10_part_06 = 0x7f070143;
  public static final int fill_draw_10_part_07 = 0x7f070144;
  public static final int fill_draw_10_part_08 = 0x7f070145;
  public static final int fill_draw_10_part_09 = 0x7f070146;
  public static final int fill_draw_10_part_10 = 0x7f070147;
  public static final int fill_draw_10_part_11 = 0x7f070148;
  public static final int fill_draw_10_part_12 = 0x7f070149;
  public static final int fill_draw_10_part_13 = 0x7f07014a;
  public static final int fill_draw_10_part_14 = 0x7f07014b;
  public static final int fill_draw_10_part_15 = 0x7f07014c;
  public static final int fill_draw_10_part_16 = 0x7f07014d;
  /**
   * Block 11 is the third block, at 0x7f07014e, still ahead of block 1; the stride of 18 holds
   * between neighbouring blocks but the block order is 0, 10, 11, 1, 2, up to 9.
   */
  public static final int fill_draw_11_all = 0x7f07014e;
  public static final int fill_draw_11_empty = 0x7f07014f;
  public static final int fill_draw_11_part_01 = 0x7f070150;
  public static final int fill_draw_11_part_02 = 0x7f070151;
  public static final int fill_draw_11_part_03 = 0x7f070152;
  public static final int fill_draw_11_part_04 = 0x7f070153;
  public static final int fill_draw_11_part_05 = 0x7f070154;
  public static final int fill_draw_11_part_06 = 0x7f070155;
  public static final int fill_draw_11_part_07 = 0x7f070156;
  public static final int fill_draw_11_part_08 = 0x7f070157;
  public static final int fill_draw_11_part_09 = 0x7f070158;
  public static final int fill_draw_11_part_10 = 0x7f070159;
  public static final int fill_draw_11_part_11 = 0x7f07015a;
  public static final int fill_draw_11_part_12 = 0x7f07015b;
  public static final int fill_draw_11_part_13 = 0x7f07015c;
  public static final int fill_draw_11_part_14 = 0x7f07015d;
  public static final int fill_draw_11_part_15 = 0x7f07015e;
  public static final int fill_draw_11_part_16 = 0x7f07015f;
  /**
   * fill_draw_1_all is 0x7f070160, which is fill_draw_0_all + 3 × 18, since blocks 10 and 11 lie
   * between them. Code that picks block N by id arithmetic must use the sorted position of N, not
   * N itself.
   */
  public static final int fill_draw_1_all = 0x7f070160;
  public static final int fill_draw_1_empty = 0x7f070161;
  public static final int fill_draw_1_part_01 = 0x7f070162;
  public static final int fill_draw_1_part_02 = 0x7f070163;
  public static final int fill_draw_1_part_03 = 0x7f070164;
  public static final int fill_draw_1_part_04 = 0x7f070165;
  public static final int fill_draw_1_part_05 = 0x7f070166;
  public static final int fill_draw_1_part_06 = 0x7f070167;
  public static final int fill_draw_1_part_07 = 0x7f070168;
  public static final int fill_draw_1_part_08 = 0x7f070169;
  public static final int fill_draw_1_part_09 = 0x7f07016a;
  public static final int fill_draw_1_part_10 = 0x7f07016b;
  public static final int fill_draw_1_part_11 = 0x7f07016c;
  public static final int fill_draw_1_part_12 = 0x7f07016d;
  public static final int fill_draw_1_part_13 = 0x7f07016e;
  public static final int fill_draw_1_part_14 = 0x7f07016f;
  public static final int fill_draw_1_part_15 = 0x7f070170;
  public static final int fill_draw_1_part_16 = 0x7f070171;
  public static final int fill_draw_2_all = 0x7f070172;
  public static final int fill_draw_2_empty = 0x7f070173;
  public static final int fill_draw_2_part_01 = 0x7f070174;
  public static final int fill_draw_2_part_02 = 0x7f070175;
  public static final int fill_draw_2_part_03 = 0x7f070176;
  public static final int fill_draw_2_part_04 = 0x7f070177;
  public static final int fill_draw_2_part_05 = 0x7f070178;
  public static final int fill_draw_2_part_06 = 0x7f070179;
  public static final int fill_draw_2_part_07 = 0x7f07017a;
  public static final int fill_draw_2_part_08 = 0x7f07017b;
  public static final int fill_draw_2_part_09 = 0x7f07017c;
  public static final int fill_draw_2_part_10 = 0x7f07017d;
  public static final int fill_draw_2_part_11 = 0x7f07017e;
  public static final int fill_draw_2_part_12 = 0x7f07017f;
  public static final int fill_draw_2_part_13 = 0x7f070180;
  public static final int fill_draw_2_part_14 = 0x7f070181;
  public static final int fill_draw_2_part_15 = 0x7f070182;
  public static final int fill_draw_2_part_16 = 0x7f070183;
  /**
   * From block 2 onward the blocks follow the counting order, each starting 18 past the previous:
   * block 3 starts at 0x7f070172 + 18 = 0x7f070184.
   */
  public static final int fill_draw_3_all = 0x7f070184;
  public static final int fill_draw_3_empty = 0x7f070185;
  public static final int fill_draw_3_part_01 = 0x7f070186;
  public static final int fill_draw_3_part_02 = 0x7f070187;
  public static final int fill_draw_3_part_03 = 0x7f070188;
  public static final int fill_draw_3_part_04 = 0x7f070189;
  public static final int fill_draw_3_part_05 = 0x7f07018a;
  public static final int fill_draw_3_part_06 = 0x7f07018b;
  public static final int fill_draw_3_part_07 = 0x7f07018c;
  public static final int fill_draw_3_part_08 = 0x7f07018d;
  public static final int fill_draw_3_part_09 = 0x7f07018e;
  public static final int fill_draw_3_part_10 = 0x7f07018f;
  public static final int fill_draw_3_part_11 = 0x7f070190;
  public static final int fill_draw_3_part_12 = 0x7f070191;
  public static final int fill_draw_3_part_13 = 0x7f070192;
  public static final int fill_draw_3_part_14 = 0x7f070193;
  public static final int fill_draw_3_part_15 = 0x7f070194;
  public static final int fill_draw_3_part_16 = 0x7f070195;
  public static final int fill_draw_4_all = 0x7f070196;
  public static final int fill_draw_4_empty = 0x7f070197;
  public static final int fill_draw_4_part_01 = 0x7f070198;
  public static final int fill_draw_4_part_02 = 0x7f070199;
  public static final int fill_draw_4_part_03 = 0x7f07019a;
  public static final int fill_draw_4_part_04 = 0x7f07019b;
  public static final int fill_draw_4_part_05 = 0x7f07019c;
  public static final int fill_draw_4_part_06 = 0x7f07019d;
  public static final int fill_draw_4_part_07 = 0x7f07019e;
  public static final int fill_draw_4_part_08 = 0x7f07019f;
  public static final int fill_draw_4_part_09 = 0x7f0701a0;
  public static final int fill_draw_4_part_10 = 0x7f0701a1;
  public static final int fill_draw_4_part_11 = 0x7f0701a2;
  public static final int fill_draw_4_part_12 = 0x7f0701a3;
  public static final int fill_draw_4_part_13 = 0x7f0701a4;
  public static final int fill_draw_4_part_14 = 0x7f0701a5;
  public static final int fill_draw_4_part_15 = 0x7f0701a6;
  public static final int fill_draw_4_part_16 = 0x7f0701a7;
  public static final int fill_draw_5_all = 0x7f0701a8;
  public static final int fill_draw_5_empty = 0x7f0701a9;
  public static final int fill_draw_5_part_01 = 0x7f0701aa;
  public static final int fill_draw_5_part_02 = 0x7f0701ab;
  public static final int fill_draw_5_part_03 = 0x7f0701ac;
  public static final int fill_draw_5_part_04 = 0x7f0701ad;
  public static final int fill_draw_5_part_05 = 0x7f0701ae;
  public static final int fill_draw_5_part_06 = 0x7f0701af;
  public static final int fill_draw_5_part_07 = 0x7f0701b0;
  public static final int fill_draw_5_part_08 = 0x7f0701b1;
  public static final int fill_draw_5_part_09 = 0x7f0701b2;
  public static final int fill_draw_5_part_10 = 0x7f0701b3;
  public static final int fill_draw_5_part_11 = 0x7f0701b4;
  public static final int fill_draw_5_part_12 = 0x7f0701b5;
  public static final int fill_draw_5_part_13 = 0x7f0701b6;
  public static final int fill_draw_5_part_14 = 0x7f0701b7;
  public static final int fill_draw_5_part_15 = 0x7f0701b8;
  public static final int fill_draw_5_part_16 = 0x7f0701b9;
  public static final int fill_draw_6_all = 0x7f0701ba;
  public static final int fill_draw_6_empty = 0x7f0701bb;
  public static final int fill_draw_6_part_01 = 0x7f0701bc;
  public static final int fill_draw_6_part_02 = 0x7f0701bd;
  public static final int fill_draw_6_part_03 = 0x7f0701be;
  public static final int fill_draw_6_part_04 = 0x7f0701bf;
  public static final int fill_draw_6_part_05 = 0x7f0701c0;
  public static final int fill_draw_6_part_06 = 0x7f0701c1;
  public static final int fill_draw_6_part_07 = 0x7f0701c2;
  public static final int fill_draw_6_part_08 = 0x7f0701c3;
  public static final int fill_draw_6_part_09 = 0x7f0701c4;
  public static final int fill_draw_6_part_10 = 0x7f0701c5;
  public static final int fill_draw_6_part_11 = 0x7f0701c6;
  public static final int fill_draw_6_part_12 = 0x7f0701c7;
  public static final int fill_draw_6_part_13 = 0x7f0701c8;
  public static final int fill_draw_6_part_14 = 0x7f0701c9;
  public static final int fill_draw_6_part_15 = 0x7f0701ca;
  public static final int fill_draw_6_part_16 = 0x7f0701cb;
  public static final int fill_draw_7_all = 0x7f0701cc;
  public static final int fill_draw_7_empty = 0x7f0701cd;
  public static final int fill_draw_7_part_01 = 0x7f0701ce;
  public static final int fill_draw_7_part_02 = 0x7f0701cf;
  public static final int fill_draw_7_part_03 = 0x7f0701d0;
  public static final int fill_draw_7_part_04 = 0x7f0701d1;
  public static final int fill_draw_7_part_05 = 0x7f0701d2;
  public static final int fill_draw_7_part_06 = 0x7f0701d3;
  public static final int fill_draw_7_part_07 = 0x7f0701d4;
  public static final int fill_draw_7_part_08 = 0x7f0701d5;
  public static final int fill_draw_7_part_09 = 0x7f0701d6;
  public static final int fill_draw_7_part_10 = 0x7f0701d7;
  public static final int fill_draw_7_part_11 = 0x7f0701d8;
  public static final int fill_draw_7_part_12 = 0x7f0701d9;
  public static final int fill_draw_7_part_13 = 0x7f0701da;
  public static final int fill_draw_7_part_14 = 0x7f0701db;
  public static final int fill_draw_7_part_15 = 0x7f0701dc;
  public static final int fill_draw_7_part_16 = 0x7f0701dd;
  public static final int fill_draw_8_all = 0x7f0701de;
  public static final int fill_draw_8_empty = 0x7f0701df;
  public static final int fill_draw_8_part_01 = 0x7f0701e0;
  public static final int fill_draw_8_part_02 = 0x7f0701e1;
  public static final int fill_draw_8_part_03 = 0x7f0701e2;
  public static final int fill_draw_8_part_04 = 0x7f0701e3;
  public static final int fill_draw_8_part_05 = 0x7f0701e4;
  public static final int fill_draw_8_part_06 = 0x7f0701e5;
  public static final int fill_draw_8_part_07 = 0x7f0701e6;
  public static final int fill_draw_8_part_08 = 0x7f0701e7;
  public static final int fill_draw_8_part_09 = 0x7f0701e8;
  public static final int fill_draw_8_part_10 = 0x7f0701e9;
  public static final int fill_draw_8_part_11 = 0x7f0701ea;
  public static final int fill_draw_8_part_12 = 0x7f0701eb;
  public static final int fill_draw_8_part_13 = 0x7f0701ec;
  public static final int fill_draw_8_part_14 = 0x7f0701ed;
  public static final int fill_draw_8_part_15 = 0x7f0701ee;
  public static final int fill_draw_8_part_16 = 0x7f0701ef;
  /**
   * Block 9 is the last of twelve blocks, covering 0x7f0701f0 to 0x7f070201; the twelve blocks of
   * 18 span 216 consecutive ids starting at 0x7f07012a.
   */
  public static final int fill_draw_9_all = 0x7f0701f0;
  public static final int fill_draw_9_empty = 0x7f0701f1;
  public static final int fill_draw_9_part_01 = 0x7f0701f2;
  public static final int fill_draw_9_part_02 = 0x7f0701f3;
  public static final int fill_draw_9_part_03 = 0x7f0701f4;
  public static final int fill_draw_9_part_04 = 0x7f0701f5;
  public static final int fill_draw_9_part_05 = 0x7f0701f6;
  public static final int fill_draw_9_part_06 = 0x7f0701f7;
  public static final int fill_draw_9_part_07 = 0x7f0701f8;
  public static final int fill_draw_9_part_08 = 0x7f0701f9;
  public static final int fill_draw_9_part_09 = 0x7f0701fa;
  public static final int fill_draw_9_part_10 = 0x7f0701fb;
  public static final int fill_draw_9_part_11 = 0x7f0701fc;
  public static final int fill_draw_9_part_12 = 0x7f0701fd;
  public static final int fill_draw_9_part_13 = 0x7f0701fe;
  public static final int fill_draw_9_part_14 = 0x7f0701ff;
  public static final int fill_draw_9_part_15 = 0x7f070200;
  public static final int fill_draw_9_part_16 = 0x7f070201;
  /**
   * The fill_draw entries without a block number come right after block 9, because "b", "c" and
   * "s" sort after every digit; fill_draw_btn is 0x7f070202, one past fill_draw_9_part_16.
   */
  public static final int fill_draw_btn = 0x7f070202;
  public static final int fill_draw_change_sample_bg = 0x7f070203;
  public static final int fill_draw_sample_bg = 0x7f070204;
  public static final int finish = 0x7f070205;
  /**
   * food numbers run 0, 1, 10 to 19, 2, 20 to 29, 3, 30 to 39, 4, 40, 5 to 9. food2 is 0x7f070212,
   * while food1 + 1 = 0x7f070208 is food10, so an index from the name needs a lookup table. The
   * forty-one entries end with food9 at 0x7f07022e.
   */
  public static final int food0 = 0x7f070206;
  public static final int food1 = 0x7f070207;
  public static final int food10 = 0x7f070208;
  public static final int food11 = 0x7f070209;
  public static final int food12 = 0x7f07020a;
  public static final int food13 = 0x7f07020b;
  public static final int food14 = 0x7f07020c;
  public static final int food15 = 0x7f07020d;
  public static final int food16 = 0x7f07020e;
  public static final int food17 = 0x7f07020f;
  public static final int food18 = 0x7f070210;
  public static final int food19 = 0x7f070211;
  public static final int food2 = 0x7f070212;
  public static final int food20 = 0x7f070213;
  public static final int food21 = 0x7f070214;
  public static final int food22 = 0x7f070215;
  public static final int food23 = 0x7f070216;
  public static final int food24 = 0x7f070217;
  public static final int food25 = 0x7f070218;
  public static final int food26 = 0x7f070219;
  public static final int food27 = 0x7f07021a;
  public static final int food28 = 0x7f07021b;
  public static final int food29 = 0x7f07021c;
  public static final int food3 = 0x7f07021d;
  public static final int food30 = 0x7f07021e;
  public static final int food31 = 0x7f07021f;
  public static final int food32 = 0x7f070220;
  public static final int food33 = 0x7f070221;
  public static final int food34 = 0x7f070222;
  public static final int food35 = 0x7f070223;
  public static final int food36 = 0x7f070224;
  public static final int food37 = 0x7f070225;
  public static final int food38 = 0x7f070226;
  public static final int food39 = 0x7f070227;
  public static final int food4 = 0x7f070228;
  public static final int food40 = 0x7f070229;
  public static final int food5 = 0x7f07022a;
  public static final int food6 = 0x7f07022b;
  public static final int food7 = 0x7f07022c;
  public static final int food8 = 0x7f07022d;
  public static final int food9 = 0x7f07022e;
  /**
   * food_animal_btn_bg_selector follows food9 because "_" sorts after "9".
   */
  public static final int food_animal_btn_bg_selector = 0x7f07022f;
  public static final int game_bg = 0x7f070230;
  /**
   * The values jump from game_bg at 0x7f070230 to hammer0 at 0x7f070233. hammer0 and hammer1 are
   * adjacent, so hammer1 = hammer0 + 1.
   */
  public static final int hammer0 = 0x7f070233;
  public static final int hammer1 = 0x7f070234;
  public static final int hand = 0x7f070235;
  public static final int ic_dialog_loading = 0x7f070236;
  public static final int indicate_download_app_bg = 0x7f070237;
  public static final int install_btn_bg = 0x7f070238;
  public static final int laud = 0x7f070239;
  /**
   * Another jump, from laud at 0x7f070239 to other_app_animal_sound at 0x7f070247. The three
   * other_app entries that follow are consecutive.
   */
  public static final int other_app_animal_sound = 0x7f070247;
  public static final int other_app_digit = 0x7f070248;
  public static final int other_app_draw = 0x7f070249;
  /**
   * The four pattern_choose entries sort by the word after choose: character, color, digit, graph.
   * Their ids run from 0x7f07024a to 0x7f07024d in that order.
   */
  public static final int pattern_choose_character_btn_bg = 0x7f07024a;
  public static final int pattern_choose_color_btn_bg = 0x7f07024b;
  public static final int pattern_choose_digit_btn_bg = 0x7f07024c;
  public static final int pattern_choose_graph_btn_bg = 0x7f07024d;
  public static final int pen = 0x7f07024e;
  /**
   * poetry_pic numbers run 0, 1, 10 to 19, 2, 20, 3 to 9, twenty-one entries from 0x7f07024f to
   * 0x7f070263. poetry_pic2 is 0x7f07025b, twelve past poetry_pic0, not two.
   */
  public static final int poetry_pic0 = 0x7f07024f;
  public static final int poetry_pic1 = 0x7f070250;
  public static final int poetry_pic10 = 0x7f070251;
  public static final int poetry_pic11 = 0x7f070252;
  public static final int poetry_pic12 = 0x7f070253;
  public static final int poetry_pic13 = 0x7f070254;
  public static final int poetry_pic14 = 0x7f070255;
  public static final int poetry_pic15 = 0x7f070256;
  public static final int poetry_pic16 = 0x7f070257;
  public static final int poetry_pic17 = 0x7f070258;
  public static final int poetry_pic18 = 0x7f070259;
  public static final int poetry_pic19 = 0x7f07025a;
  public static final int poetry_pic2 = 0x7f07025b;
  public static final int poetry_pic20 = 0x7f07025c;
  public static final int poetry_pic3 = 0x7f07025d;
  public static final int poetry_pic4 = 0x7f07025e;
  public static final int poetry_pic5 = 0x7f07025f;
  public static final int poetry_pic6 = 0x7f070260;
  public static final int poetry_pic7 = 0x7f070261;
  public static final int poetry_pic8 = 0x7f070262;
  public static final int poetry_pic9 = 0x7f070263;
  public static final int quit_btn_bg_selector = 0x7f070264;
  public static final int recommand_app_item_bg = 0x7f070265;
  public static final int recommand_btn_bg = 0x7f070266;
  public static final int red_fork = 0x7f070267;
  public static final int redo = 0x7f070268;
  public static final int save = 0x7f070269;
  /**
   * The shape entries come in four groups of three, sorted circle, square, stellate, tri, each
   * group numbered 1 to 3 in counting order. So shape_square_1 = shape_circle_1 + 3 = 0x7f07026d,
   * and the last, shape_tri_3, is 0x7f070275.
   */
  public static final int shape_circle_1 = 0x7f07026a;
  public static final int shape_circle_2 = 0x7f07026b;
  public static final int shape_circle_3 = 0x7f07026c;
  public static final int shape_square_1 = 0x7f07026d;
  public static final int shape_square_2 = 0x7f07026e;
  public static final int shape_square_3 = 0x7f07026f;
  public static final int shape_stellate_1 = 0x7f070270;
  public static final int shape_stellate_2 = 0x7f070271;
  public static final int shape_stellate_3 = 0x7f070272;
  public static final int shape_tri_1 = 0x7f070273;
  public static final int shape_tri_2 = 0x7f070274;
  public static final int shape_tri_3 = 0x7f070275;
  public static final int share = 0x7f070276;
  public static final int shoot_animal_btn_bg_selector = 0x7f070277;
  /**
   * The small_btn pairs follow the same layout as the btn_bg pairs, normal then selected, so
   * selected = normal + 1 in each; pair k starts at 0x7f070278 + 2(k - 1).
   */
  public static final int small_btn_bg1_normal = 0x7f070278;
  public static final int small_btn_bg1_selected = 0x7f070279;
  public static final int small_btn_bg2_normal = 0x7f07027a;
  public static final int small_btn_bg2_selected = 0x7f07027b;
  public static final int small_btn_bg3_normal = 0x7f07027c;
  public static final int small_btn_bg3_selected = 0x7f07027d;
  public static final int small_btn_bg4_normal = 0x7f07027e;
  public static final int small_btn_bg4_selected = 0x7f07027f;
  /**
   * Every song entry is a two-frame pair ending in 0 and 1, so frame 1 = frame 0 + 1. The pairs
   * sort by the text between song_ and the frame digit, so song_tiger_no_ear0 (0x7f070290) comes
   * before song_tiger_no_tail0 (0x7f070292).
   */
  public static final int song_bg0 = 0x7f070280;
  public static final int song_bg1 = 0x7f070281;
  public static final int song_calabash_baby0 = 0x7f070282;
  public static final int song_calabash_baby1 = 0x7f070283;
  public static final int song_dog0 = 0x7f070284;
  public static final int song_dog1 = 0x7f070285;
  public static final int song_donkey0 = 0x7f070286;
  public static final int song_donkey1 = 0x7f070287;
  public static final int song_oriole0 = 0x7f070288;
  public static final int song_oriole1 = 0x7f070289;
  public static final int song_pullout_radish0 = 0x7f07028a;
  public static final int song_pullout_radish1 = 0x7f07028b;
  public static final int song_rabbit0 = 0x7f07028c;
  public static final int song_rabbit1 = 0x7f07028d;
  public static final int song_swallow0 = 0x7f07028e;
  public static final int song_swallow1 = 0x7f07028f;
  public static final int song_tiger_no_ear0 = 0x7f070290;
  public static final int song_tiger_no_ear1 = 0x7f070291;
  public static final int song_tiger_no_tail0 = 0x7f070292;
  public static final int song_tiger_no_tail1 = 0x7f070293;
  public static final int stump = 0x7f070294;
  public static final int sun = 0x7f070295;
  /**
   * susliks_0 to susliks_7 are consecutive and sort in counting order, so susliks_k = 0x7f070296 +
   * k for k from 0 to 7; k = 7 gives 0x7f07029d.
   */
  public static final int susliks_0 = 0x7f070296;
  public static final int susliks_1 = 0x7f070297;
  public static final int susliks_2 = 0x7f070298;
  public static final int susliks_3 = 0x7f070299;
  public static final int susliks_4 = 0x7f07029a;
  public static final int susliks_5 = 0x7f07029b;
  public static final int susliks_6 = 0x7f07029c;
  public static final int susliks_7 = 0x7f07029d;
  /**
   * The susliks_empty_anim0 run holds sixteen frames numbered 1 to 16 but sorted 1, 10 to 16, 2 to
   * 9. Frame 2 is 0x7f0702a6, eight past frame 1 at 0x7f07029e, so a frame loop must map numbers
   * through a table or ordered list.
   */
  public static final int susliks_empty_anim0_1 = 0x7f07029e;
  public static final int susliks_empty_anim0_10 = 0x7f07029f;
  public static final int susliks_empty_anim0_11 = 0x7f0702a0;
  public static final int susliks_empty_anim0_12 = 0x7f0702a1;
  public static final int susliks_empty_anim0_13 = 0x7f0702a2;
  public static final int susliks_empty_anim0_14 = 0x7f0702a3;
  public static final int susliks_empty_anim0_15 = 0x7f0702a4;
  public static final int susliks_empty_anim0_16 = 0x7f0702a5;
  public static final int susliks_empty_anim0_2 = 0x7f0702a6;
  public static final int susliks_empty_anim0_3 = 0x7f0702a7;
  public static final int susliks_empty_anim0_4 = 0x7f0702a8;
  public static final int susliks_empty_anim0_5 = 0x7f0702a9;
  public static final int susliks_empty_anim0_6 = 0x7f0702aa;
  public static final int susliks_empty_anim0_7 = 0x7f0702ab;
  public static final int susliks_empty_anim0_8 = 0x7f0702ac;
  public static final int susliks_empty_anim0_9 = 0x7f0702ad;
  /**
   * susliks_empty_anim1 repeats the same sixteen-frame layout directly after anim0, so every anim1
   * frame equals the anim0 frame with the same number plus 16; frame 1 is 0x7f07029e + 16 =
   * 0x7f0702ae.
   */
  public static final int susliks_empty_anim1_1 = 0x7f0702ae;
  public static final int susliks_empty_anim1_10 = 0x7f0702af;
  public static final int susliks_empty_anim1_11 = 0x7f0702b0;
  public static final int susliks_empty_anim1_12 = 0x7f0702b1;
  public static final int susliks_empty_anim1_13 = 0x7f0702b2;
  public static final int susliks_empty_anim1_14 = 0x7f0702b3;
  public static final int susliks_empty_anim1_15 = 0x7f0702b4;
  public static final int susliks_empty_anim1_16 = 0x7f0702b5;
  public static final int susliks_empty_anim1_2 = 0x7f0702b6;
  public static final int susliks_empty_anim1_3 = 0x7f0702b7;
  public static final int susliks_empty_anim1_4 = 0x7f0702b8;
  public static final int susliks_empty_anim1_5 = 0x7f0702b9;
  public static final int susliks_empty_anim1_6 = 0x7f0702ba;
  public static final int susliks_empty_anim1_7 = 0x7f0702bb;
  public static final int susliks_empty_anim1_8 = 0x7f0702bc;
  public static final int susliks_empty_anim1_9 = 0x7f0702bd;
  /**
   * tell_apart_animal_btn_bg_selector and undo take the two values between the susliks frames and
   * the vehicle entries, 0x7f0702be and 0x7f0702bf.
   */
  public static final int tell_apart_animal_btn_bg_selector = 0x7f0702be;
  public static final int undo = 0x7f0702bf;
  /**
   * Vehicle entries sort by the spelled suffix, one, three, two, zero, so within a numbered group
   * the order is not the counting order. Groups also differ in size: vehicle_air_0 has one entry
   * while vehicle_air_1 has three, so the next group cannot be reached by a fixed stride.
   */
  public static final int vehicle_air_0 = 0x7f0702c0;
  public static final int vehicle_air_1_one = 0x7f0702c1;
  public static final int vehicle_air_1_three = 0x7f0702c2;
  public static final int vehicle_air_1_two = 0x7f0702c3;
  public static final int vehicle_air_2 = 0x7f0702c4;
  public static final int vehicle_air_3 = 0x7f0702c5;
  public static final int vehicle_air_4_one = 0x7f0702c6;
  public static final int vehicle_air_4_three = 0x7f0702c7;
  public static final int vehicle_air_4_two = 0x7f0702c8;
  public static final int vehicle_air_5 = 0x7f0702c9;
  /**
   * Every vehicle_land group has exactly two entries, one then two, so within the land run group k
   * starts at 0x7f0702ca + 2k for k from 0 to 5.
   */
  public static final int vehicle_land_0_one = 0x7f0702ca;
  public static final int vehicle_land_0_two = 0x7f0702cb;
  public static final int vehicle_land_1_one = 0x7f0702cc;
  public static final int vehicle_land_1_two = 0x7f0702cd;
  public static final int vehicle_land_2_one = 0x7f0702ce;
  public static final int vehicle_land_2_two = 0x7f0702cf;
  public static final int vehicle_land_3_one = 0x7f0702d0;
  public static final int vehicle_land_3_two = 0x7f0702d1;
  public static final int vehicle_land_4_one = 0x7f0702d2;
  public static final int vehicle_land_4_two = 0x7f0702d3;
  public static final int vehicle_land_5_one = 0x7f0702d4;
  public static final int vehicle_land_5_two = 0x7f0702d5;
  /**
   * vehicle_water_2 has a single entry while its neighbours have two, so the land-run stride of 2
   * does not carry over to the water run.
   */
  public static final int vehicle_water_0_one = 0x7f0702d6;
  public static final int vehicle_water_0_two = 0x7f0702d7;
  public static final int vehicle_water_1_one = 0x7f0702d8;
  public static final int vehicle_water_1_two = 0x7f0702d9;
  public static final int vehicle_water_2 = 0x7f0702da;
  public static final int vehicle_water_3_one = 0x7f0702db;
  public static final int vehicle_water_3_two = 0x7f0702dc;
  public static final int vehicle_water_4_one = 0x7f0702dd;
  public static final int vehicle_water_4_two = 0x7f0702de;
  /**
   * vehicle_water_5 has four entries sorted one, three, two, zero, so vehicle_water_5_zero comes
   * last at 0x7f0702e2 even though its name suggests it would come first.
   */
  public static final int vehicle_water_5_one = 0x7f0702df;
  public static final int vehicle_water_5_three = 0x7f0702e0;
  public static final int vehicle_water_5_two = 0x7f0702e1;
  /**
   * This is the highest value in the class, 0x7f0702e2 or 2131165922 in decimal. No value here is
   * 0, so callers can use 0 to mean no drawable without clashing with any constant in this class.
   */
  public static final int vehicle_water_5_zero = 0x7f0702e2;
}
