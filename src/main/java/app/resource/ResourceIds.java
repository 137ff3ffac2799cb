/*
 * Static lookup tables of Android drawable and raw resource ids plus display strings, read by the
 * app's screens; the class has no methods, only public static final arrays. Arrays that describe
 * the same items are parallel: one index picks one animal, poem, dinosaur, pictograph or digit
 * across all of them, so an entry added, removed or moved in one array has to be matched in each
 * sibling array. The final modifier fixes only the array references, so any reader can still
 * overwrite elements, and every other reader then sees the change. Static initializers run top to
 * bottom, so itemCounts gets its length, 41, from animalPictureIds, which is declared above it.
 */
package app.resource;

import com.de.baby.R;

/**
 * Resource tables read by the screens, one public array per table. Arrays that share an index
 * (for example the animal arrays) are kept in the same order.
 */
public final class ResourceIds {

    /**
     * First frame of each animal, a0 to a40 in number order. One index is one animal in
     * every animal array.
     */
    public static final int[] animalPictureIds = {
            R.drawable.a0_tiger0, R.drawable.a1_gallo0, R.drawable.a2_caballo0,
            R.drawable.a3_gato0, R.drawable.a4_pavoreal0, R.drawable.a5_jirafa0,
            R.drawable.a6_perro0, R.drawable.a7_conejo0, R.drawable.a8_vaca0, R.drawable.a9_mono0,
            R.drawable.a10_elefante0, R.drawable.a11_cangrejo0, R.drawable.a12_caracol0,
            R.drawable.a13_leon0, R.drawable.a14_serpiente0, R.drawable.a15_caballito0,
            R.drawable.a16_canario0, R.drawable.a17_cerdo0, R.drawable.a18_cocodrilo0,
            R.drawable.a19_delfin0, R.drawable.a20_espada0, R.drawable.a21_duck0,
            R.drawable.a22_estrella0, R.drawable.a23_gallina0, R.drawable.a24_globo0,
            R.drawable.a25_gorila0, R.drawable.a26_hipopotamo0, R.drawable.a27_iguana0,
            R.drawable.a28_loro0, R.drawable.a29_oso0, R.drawable.a30_oveja0,
            R.drawable.a31_paloma0, R.drawable.a32_patito0, R.drawable.a33_pollito0,
            R.drawable.a34_pulpo0, R.drawable.a35_rana0, R.drawable.a36_raton0,
            R.drawable.a37_raya0, R.drawable.a38_tiburon0, R.drawable.a39_tortuga0,
            R.drawable.a40_tortuga_sea0,
    };

    /** Second frame of each animal. */
    public static final int[] animalPictureAltIds = {
            R.drawable.a0_tiger1, R.drawable.a1_gallo1, R.drawable.a2_caballo1,
            R.drawable.a3_gato1, R.drawable.a4_pavoreal1, R.drawable.a5_jirafa1,
            R.drawable.a6_perro1, R.drawable.a7_conejo1, R.drawable.a8_vaca1, R.drawable.a9_mono1,
            R.drawable.a10_elefante1, R.drawable.a11_cangrejo1, R.drawable.a12_caracol1,
            R.drawable.a13_leon1, R.drawable.a14_serpiente1, R.drawable.a15_caballito1,
            R.drawable.a16_canario1, R.drawable.a17_cerdo1, R.drawable.a18_cocodrilo1,
            R.drawable.a19_delfin1, R.drawable.a20_espada1, R.drawable.a21_duck1,
            R.drawable.a22_estrella1, R.drawable.a23_gallina1, R.drawable.a24_globo1,
            R.drawable.a25_gorila1, R.drawable.a26_hipopotamo1, R.drawable.a27_iguana1,
            R.drawable.a28_loro1, R.drawable.a29_oso1, R.drawable.a30_oveja1,
            R.drawable.a31_paloma1, R.drawable.a32_patito1, R.drawable.a33_pollito1,
            R.drawable.a34_pulpo1, R.drawable.a35_rana1, R.drawable.a36_raton1,
            R.drawable.a37_raya1, R.drawable.a38_tiburon1, R.drawable.a39_tortuga1,
            R.drawable.a40_tortuga_sea1,
    };

    /** The animal's cry. */
    public static final int[] animalCryIds = {
            R.raw.cry_tiger, R.raw.cry_rooster, R.raw.cry_horse, R.raw.cry_cat, R.raw.cry_peacock,
            R.raw.cry_giraffe, R.raw.cry_dog, R.raw.cry_rabbit, R.raw.cry_cow, R.raw.cry_monkey,
            R.raw.cry_elephant, R.raw.cry_crab, R.raw.cry_snail, R.raw.cry_lion, R.raw.cry_snake,
            R.raw.cry_seahorse, R.raw.cry_canary, R.raw.cry_pig, R.raw.cry_crocodile,
            R.raw.cry_dolphin, R.raw.cry_swordfish, R.raw.cry_duck, R.raw.cry_starfish,
            R.raw.cry_hen, R.raw.cry_pufferfish, R.raw.cry_gorilla, R.raw.cry_hippopotamus,
            R.raw.cry_iguana, R.raw.cry_parrot, R.raw.cry_bear, R.raw.cry_sheep, R.raw.cry_pigeon,
            R.raw.cry_duckling, R.raw.cry_chick, R.raw.cry_octopus, R.raw.cry_frog,
            R.raw.cry_mouse, R.raw.cry_stingray, R.raw.cry_shark, R.raw.cry_tortoise,
            R.raw.cry_sea_turtle,
    };

    /** The animal's spoken name. */
    public static final int[] animalNameSoundIds = {
            R.raw.name_tiger, R.raw.name_rooster, R.raw.name_horse, R.raw.name_cat,
            R.raw.name_peacock, R.raw.name_giraffe, R.raw.name_dog, R.raw.name_rabbit,
            R.raw.name_cow, R.raw.name_monkey, R.raw.name_elephant, R.raw.name_crab,
            R.raw.name_snail, R.raw.name_lion, R.raw.name_snake, R.raw.name_seahorse,
            R.raw.name_canary, R.raw.name_pig, R.raw.name_crocodile, R.raw.name_dolphin,
            R.raw.name_swordfish, R.raw.name_duck, R.raw.name_starfish, R.raw.name_hen,
            R.raw.name_pufferfish, R.raw.name_gorilla, R.raw.name_hippopotamus, R.raw.name_iguana,
            R.raw.name_parrot, R.raw.name_bear, R.raw.name_sheep, R.raw.name_pigeon,
            R.raw.name_duckling, R.raw.name_chick, R.raw.name_octopus, R.raw.name_frog,
            R.raw.name_mouse, R.raw.name_stingray, R.raw.name_shark, R.raw.name_tortoise,
            R.raw.name_sea_turtle,
    };

    /** Food screen clip, played after the spoken name. */
    public static final int[] foodClipIds = {
            R.raw.eats_tiger, R.raw.eats_rooster, R.raw.eats_horse, R.raw.eats_cat,
            R.raw.eats_peacock, R.raw.eats_giraffe, R.raw.eats_dog, R.raw.eats_rabbit,
            R.raw.eats_cow, R.raw.eats_monkey, R.raw.eats_elephant, R.raw.eats_crab,
            R.raw.eats_snail, R.raw.eats_lion, R.raw.eats_snake, R.raw.eats_seahorse,
            R.raw.eats_canary, R.raw.eats_pig, R.raw.eats_crocodile, R.raw.eats_dolphin,
            R.raw.eats_swordfish, R.raw.eats_duck, R.raw.eats_starfish, R.raw.eats_hen,
            R.raw.eats_pufferfish, R.raw.eats_gorilla, R.raw.eats_hippopotamus, R.raw.eats_iguana,
            R.raw.eats_parrot, R.raw.eats_bear, R.raw.eats_sheep, R.raw.eats_pigeon,
            R.raw.eats_duckling, R.raw.eats_chick, R.raw.eats_octopus, R.raw.eats_frog,
            R.raw.eats_mouse, R.raw.eats_stingray, R.raw.eats_shark, R.raw.eats_tortoise,
            R.raw.eats_sea_turtle,
    };

    /**
     * Display name of each animal, 41 strings in the same order as the animal picture, sound, food
     * and flag arrays, so animalNames[i] names the picture at animalPictureIds[i]. For example,
     * index 13 is "Lion", paired with a13_leon0, a13_leon1, cry_lion, name_lion, eats_lion, food13
     * and boolFlags[13] = 1, which mirrors the layout. Index 40, the last, is "Sea turtle" with
     * a40_tortuga_sea0. Names are paired by position only, so sorting or reordering this list
     * alone would attach the names to other animals' pictures and sounds.
     */
    public static final String[] animalNames = {
            "Tiger", "Rooster", "Horse", "Cat", "Peacock", "Giraffe", "Dog", "Rabbit", "Cow",
            "Monkey", "Elephant", "Crab", "Snail", "Lion", "Snake", "Seahorse", "Canary", "Pig",
            "Crocodile", "Dolphin", "Swordfish", "Duck", "Starfish", "Hen", "Pufferfish",
            "Gorilla", "Hippopotamus", "Iguana", "Parrot", "Bear", "Sheep", "Pigeon", "Duckling",
            "Chick", "Octopus", "Frog", "Mouse", "Stingray", "Shark", "Tortoise", "Sea turtle",
    };

    /** The animal's food. */
    public static final int[] fruitPictureIds = {
            R.drawable.food0, R.drawable.food1, R.drawable.food2, R.drawable.food3,
            R.drawable.food4, R.drawable.food5, R.drawable.food6, R.drawable.food7,
            R.drawable.food8, R.drawable.food9, R.drawable.food10, R.drawable.food11,
            R.drawable.food12, R.drawable.food13, R.drawable.food14, R.drawable.food15,
            R.drawable.food16, R.drawable.food17, R.drawable.food18, R.drawable.food19,
            R.drawable.food20, R.drawable.food21, R.drawable.food22, R.drawable.food23,
            R.drawable.food24, R.drawable.food25, R.drawable.food26, R.drawable.food27,
            R.drawable.food28, R.drawable.food29, R.drawable.food30, R.drawable.food31,
            R.drawable.food32, R.drawable.food33, R.drawable.food34, R.drawable.food35,
            R.drawable.food36, R.drawable.food37, R.drawable.food38, R.drawable.food39,
            R.drawable.food40,
    };

    /** 0 puts the animal left and its food right, 1 mirrors. */
    public static final int[] boolFlags = {
            0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0,
            1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0,
    };

    /** Box ring screen: one entry per animal; the values are not read. */
    public static final int[] itemCounts = new int[animalPictureIds.length];

    /** Box ring sounds. */
    public static final int[] boxRingSoundIds = {
            R.raw.box_ring_1, R.raw.box_ring_2, R.raw.box_ring_3,
    };

    /** Logos of the other apps, in appPackageNames order. */
    public static final int[] logoIds = {
            R.drawable.other_app_animal_sound, R.drawable.other_app_digit,
            R.drawable.other_app_draw,
    };

    /**
     * Package names of the other apps, matched by index with logoIds. Index 0 pairs
     * other_app_animal_sound with the animalsound package, index 1 the digit logo with the digit
     * package, and index 2 the draw logo with the draw package. Both arrays hold three entries.
     * Only the shared position links a logo to its package, so a new app has to be appended to
     * both arrays at the same index.
     */
    public static final String[] appPackageNames = {
            "com.de.baby.animalsound", "com.de.baby.digit", "com.de.baby.draw",
    };

    /** Drawing samples. */
    public static final int[] drawSampleIds = {
            R.drawable.draw_shape_sample1, R.drawable.draw_shape_sample2,
            R.drawable.draw_shape_sample3, R.drawable.draw_shape_sample4,
            R.drawable.draw_shape_sample5, R.drawable.draw_shape_sample6,
            R.drawable.draw_shape_sample7, R.drawable.draw_shape_sample8,
            R.drawable.draw_shape_sample9, R.drawable.draw_shape_sample10,
            R.drawable.draw_shape_sample11, R.drawable.draw_shape_sample12,
            R.drawable.draw_shape_sample13, R.drawable.draw_shape_sample14,
            R.drawable.draw_shape_sample15, R.drawable.draw_shape_sample16,
            R.drawable.draw_shape_sample17, R.drawable.draw_shape_sample18,
            R.drawable.draw_shape_sample19, R.drawable.draw_shape_sample20,
            R.drawable.draw_shape_sample21, R.drawable.draw_shape_sample22,
            R.drawable.draw_shape_sample23, R.drawable.draw_shape_sample24,
            R.drawable.draw_shape_sample25, R.drawable.draw_shape_sample26,
            R.drawable.draw_shape_sample27, R.drawable.draw_shape_sample28,
    };

    /** Fill draw pictures; picture i shows animal i. */
    public static final int[] fillDrawPictureIds = {
            R.drawable.fill_draw_0_all, R.drawable.fill_draw_1_all, R.drawable.fill_draw_2_all,
            R.drawable.fill_draw_3_all, R.drawable.fill_draw_4_all, R.drawable.fill_draw_5_all,
            R.drawable.fill_draw_6_all, R.drawable.fill_draw_7_all, R.drawable.fill_draw_8_all,
            R.drawable.fill_draw_9_all, R.drawable.fill_draw_10_all, R.drawable.fill_draw_11_all,
    };

    /** Empty outline of each picture. */
    public static final int[] fillDrawOutlineIds = {
            R.drawable.fill_draw_0_empty, R.drawable.fill_draw_1_empty,
            R.drawable.fill_draw_2_empty, R.drawable.fill_draw_3_empty,
            R.drawable.fill_draw_4_empty, R.drawable.fill_draw_5_empty,
            R.drawable.fill_draw_6_empty, R.drawable.fill_draw_7_empty,
            R.drawable.fill_draw_8_empty, R.drawable.fill_draw_9_empty,
            R.drawable.fill_draw_10_empty, R.drawable.fill_draw_11_empty,
    };

    /**
     * 16 parts per picture, in fillDrawPictureIds order, row by row: picture i is
     * fillDrawPartIds[i * 16 + 0..15].
     */
    public static final int[] fillDrawPartIds = {
            // fill_draw_0
            R.drawable.fill_draw_0_part_01, R.drawable.fill_draw_0_part_02, R.drawable.fill_draw_0_part_03, R.drawable.fill_draw_0_part_04,
            R.drawable.fill_draw_0_part_05, R.drawable.fill_draw_0_part_06, R.drawable.fill_draw_0_part_07, R.drawable.fill_draw_0_part_08,
            R.drawable.fill_draw_0_part_09, R.drawable.fill_draw_0_part_10, R.drawable.fill_draw_0_part_11, R.drawable.fill_draw_0_part_12,
            R.drawable.fill_draw_0_part_13, R.drawable.fill_draw_0_part_14, R.drawable.fill_draw_0_part_15, R.drawable.fill_draw_0_part_16,
            // fill_draw_1
            R.drawable.fill_draw_1_part_01, R.drawable.fill_draw_1_part_02, R.drawable.fill_draw_1_part_03, R.drawable.fill_draw_1_part_04,
            R.drawable.fill_draw_1_part_05, R.drawable.fill_draw_1_part_06, R.drawable.fill_draw_1_part_07, R.drawable.fill_draw_1_part_08,
            R.drawable.fill_draw_1_part_09, R.drawable.fill_draw_1_part_10, R.drawable.fill_draw_1_part_11, R.drawable.fill_draw_1_part_12,
            R.drawable.fill_draw_1_part_13, R.drawable.fill_draw_1_part_14, R.drawable.fill_draw_1_part_15, R.drawable.fill_draw_1_part_16,
            // fill_draw_2
            R.drawable.fill_draw_2_part_01, R.drawable.fill_draw_2_part_02, R.drawable.fill_draw_2_part_03, R.drawable.fill_draw_2_part_04,
            R.drawable.fill_draw_2_part_05, R.drawable.fill_draw_2_part_06, R.drawable.fill_draw_2_part_07, R.drawable.fill_draw_2_part_08,
            R.drawable.fill_draw_2_part_09, R.drawable.fill_draw_2_part_10, R.drawable.fill_draw_2_part_11, R.drawable.fill_draw_2_part_12,
            R.drawable.fill_draw_2_part_13, R.drawable.fill_draw_2_part_14, R.drawable.fill_draw_2_part_15, R.drawable.fill_draw_2_part_16,
            // fill_draw_3
            R.drawable.fill_draw_3_part_01, R.drawable.fill_draw_3_part_02, R.drawable.fill_draw_3_part_03, R.drawable.fill_draw_3_part_04,
            R.drawable.fill_draw_3_part_05, R.drawable.fill_draw_3_part_06, R.drawable.fill_draw_3_part_07, R.drawable.fill_draw_3_part_08,
            R.drawable.fill_draw_3_part_09, R.drawable.fill_draw_3_part_10, R.drawable.fill_draw_3_part_11, R.drawable.fill_draw_3_part_12,
            R.drawable.fill_draw_3_part_13, R.drawable.fill_draw_3_part_14, R.drawable.fill_draw_3_part_15, R.drawable.fill_draw_3_part_16,
            // fill_draw_4
            R.drawable.fill_draw_4_part_01, R.drawable.fill_draw_4_part_02, R.drawable.fill_draw_4_part_03, R.drawable.fill_draw_4_part_04,
            R.drawable.fill_draw_4_part_05, R.drawable.fill_draw_4_part_06, R.drawable.fill_draw_4_part_07, R.drawable.fill_draw_4_part_08,
            R.drawable.fill_draw_4_part_09, R.drawable.fill_draw_4_part_10, R.drawable.fill_draw_4_part_11, R.drawable.fill_draw_4_part_12,
            R.drawable.fill_draw_4_part_13, R.drawable.fill_draw_4_part_14, R.drawable.fill_draw_4_part_15, R.drawable.fill_draw_4_part_16,
            // fill_draw_5
            R.drawable.fill_draw_5_part_01, R.drawable.fill_draw_5_part_02, R.drawable.fill_draw_5_part_03, R.drawable.fill_draw_5_part_04,
            R.drawable.fill_draw_5_part_05, R.drawable.fill_draw_5_part_06, R.drawable.fill_draw_5_part_07, R.drawable.fill_draw_5_part_08,
            R.drawable.fill_draw_5_part_09, R.drawable.fill_draw_5_part_10, R.drawable.fill_draw_5_part_11, R.drawable.fill_draw_5_part_12,
            R.drawable.fill_draw_5_part_13, R.drawable.fill_draw_5_part_14, R.drawable.fill_draw_5_part_15, R.drawable.fill_draw_5_part_16,
            // fill_draw_6
            R.drawable.fill_draw_6_part_01, R.drawable.fill_draw_6_part_02, R.drawable.fill_draw_6_part_03, R.drawable.fill_draw_6_part_04,
            R.drawable.fill_draw_6_part_05, R.drawable.fill_draw_6_part_06, R.drawable.fill_draw_6_part_07, R.drawable.fill_draw_6_part_08,
            R.drawable.fill_draw_6_part_09, R.drawable.fill_draw_6_part_10, R.drawable.fill_draw_6_part_11, R.drawable.fill_draw_6_part_12,
            R.drawable.fill_draw_6_part_13, R.drawable.fill_draw_6_part_14, R.drawable.fill_draw_6_part_15, R.drawable.fill_draw_6_part_16,
            // fill_draw_7
            R.drawable.fill_draw_7_part_01, R.drawable.fill_draw_7_part_02, R.drawable.fill_draw_7_part_03, R.drawable.fill_draw_7_part_04,
            R.drawable.fill_draw_7_part_05, R.drawable.fill_draw_7_part_06, R.drawable.fill_draw_7_part_07, R.drawable.fill_draw_7_part_08,
            R.drawable.fill_draw_7_part_09, R.drawable.fill_draw_7_part_10, R.drawable.fill_draw_7_part_11, R.drawable.fill_draw_7_part_12,
            R.drawable.fill_draw_7_part_13, R.drawable.fill_draw_7_part_14, R.drawable.fill_draw_7_part_15, R.drawable.fill_draw_7_part_16,
            // fill_draw_8
            R.drawable.fill_draw_8_part_01, R.drawable.fill_draw_8_part_02, R.drawable.fill_draw_8_part_03, R.drawable.fill_draw_8_part_04,
            R.drawable.fill_draw_8_part_05, R.drawable.fill_draw_8_part_06, R.drawable.fill_draw_8_part_07, R.drawable.fill_draw_8_part_08,
            R.drawable.fill_draw_8_part_09, R.drawable.fill_draw_8_part_10, R.drawable.fill_draw_8_part_11, R.drawable.fill_draw_8_part_12,
            R.drawable.fill_draw_8_part_13, R.drawable.fill_draw_8_part_14, R.drawable.fill_draw_8_part_15, R.drawable.fill_draw_8_part_16,
            // fill_draw_9
            R.drawable.fill_draw_9_part_01, R.drawable.fill_draw_9_part_02, R.drawable.fill_draw_9_part_03, R.drawable.fill_draw_9_part_04,
            R.drawable.fill_draw_9_part_05, R.drawable.fill_draw_9_part_06, R.drawable.fill_draw_9_part_07, R.drawable.fill_draw_9_part_08,
            R.drawable.fill_draw_9_part_09, R.drawable.fill_draw_9_part_10, R.drawable.fill_draw_9_part_11, R.drawable.fill_draw_9_part_12,
            R.drawable.fill_draw_9_part_13, R.drawable.fill_draw_9_part_14, R.drawable.fill_draw_9_part_15, R.drawable.fill_draw_9_part_16,
            // fill_draw_10
            R.drawable.fill_draw_10_part_01, R.drawable.fill_draw_10_part_02, R.drawable.fill_draw_10_part_03, R.drawable.fill_draw_10_part_04,
            R.drawable.fill_draw_10_part_05, R.drawable.fill_draw_10_part_06, R.drawable.fill_draw_10_part_07, R.drawable.fill_draw_10_part_08,
            R.drawable.fill_draw_10_part_09, R.drawable.fill_draw_10_part_10, R.drawable.fill_draw_10_part_11, R.drawable.fill_draw_10_part_12,
            R.drawable.fill_draw_10_part_13, R.drawable.fill_draw_10_part_14, R.drawable.fill_draw_10_part_15, R.drawable.fill_draw_10_part_16,
            // fill_draw_11
            R.drawable.fill_draw_11_part_01, R.drawable.fill_draw_11_part_02, R.drawable.fill_draw_11_part_03, R.drawable.fill_draw_11_part_04,
            R.drawable.fill_draw_11_part_05, R.drawable.fill_draw_11_part_06, R.drawable.fill_draw_11_part_07, R.drawable.fill_draw_11_part_08,
            R.drawable.fill_draw_11_part_09, R.drawable.fill_draw_11_part_10, R.drawable.fill_draw_11_part_11, R.drawable.fill_draw_11_part_12,
            R.drawable.fill_draw_11_part_13, R.drawable.fill_draw_11_part_14, R.drawable.fill_draw_11_part_15, R.drawable.fill_draw_11_part_16,
    };

    /** Cells (0 to 15, row by row) of each picture that need no tap; "-1" for none. */
    public static final String[] fillDrawSkippedCells = {
            "-1", "-1", "0,3,12,15", "-1", "-1", "0,3,12,15", "-1", "-1", "-1", "-1", "-1", "-1",
    };

    /** Cheers. */
    public static final int[] cheerSoundIds = {
            R.raw.cheer_good, R.raw.cheer_great, R.raw.cheer_well_done,
    };

    /** Spoken numbers; the index is the number, 0 to 50. */
    public static final int[] numberSoundIds = {
            R.raw.number_0, R.raw.number_1, R.raw.number_2, R.raw.number_3, R.raw.number_4,
            R.raw.number_5, R.raw.number_6, R.raw.number_7, R.raw.number_8, R.raw.number_9,
            R.raw.number_10, R.raw.number_11, R.raw.number_12, R.raw.number_13, R.raw.number_14,
            R.raw.number_15, R.raw.number_16, R.raw.number_17, R.raw.number_18, R.raw.number_19,
            R.raw.number_20, R.raw.number_21, R.raw.number_22, R.raw.number_23, R.raw.number_24,
            R.raw.number_25, R.raw.number_26, R.raw.number_27, R.raw.number_28, R.raw.number_29,
            R.raw.number_30, R.raw.number_31, R.raw.number_32, R.raw.number_33, R.raw.number_34,
            R.raw.number_35, R.raw.number_36, R.raw.number_37, R.raw.number_38, R.raw.number_39,
            R.raw.number_40, R.raw.number_41, R.raw.number_42, R.raw.number_43, R.raw.number_44,
            R.raw.number_45, R.raw.number_46, R.raw.number_47, R.raw.number_48, R.raw.number_49,
            R.raw.number_50,
    };

    /** Poems: poemTitles, poemLines, poemSoundIds and poemPictureIds share one index. */
    public static final String[] poemTitles = {
            "静夜思", "春晓", "登鹳雀楼", "咏鹅", "悯农", "江雪", "相思",
            "鹿柴", "望庐山瀑布", "赠汪伦", "早发白帝城", "黄鹤楼送孟浩然之广陵", "绝句", "九月九日忆山东兄弟",
            "回乡偶书", "咏柳", "出塞", "凉州词", "山行", "清明", "画",
    };

    /** The four lines of each poem, joined by "_". */
    public static final String[] poemLines = {
            "床前明月光_疑是地上霜_举头望明月_低头思故乡",
            "春眠不觉晓_处处闻啼鸟_夜来风雨声_花落知多少",
            "白日依山尽_黄河入海流_欲穷千里目_更上一层楼",
            "鹅鹅鹅_曲项向天歌_白毛浮绿水_红掌拨清波",
            "锄禾日当午_汗滴禾下土_谁知盘中餐_粒粒皆辛苦",
            "千山鸟飞绝_万径人踪灭_孤舟蓑笠翁_独钓寒江雪",
            "红豆生南国_春来发几枝_愿君多采撷_此物最相思",
            "空山不见人_但闻人语响_返景入深林_复照青苔上",
            "日照香炉生紫烟_遥看瀑布挂前川_飞流直下三千尺_疑是银河落九天",
            "李白乘舟将欲行_忽闻岸上踏歌声_桃花潭水深千尺_不及汪伦送我情",
            "朝辞白帝彩云间_千里江陵一日还_两岸猿声啼不住_轻舟已过万重山",
            "故人西辞黄鹤楼_烟花三月下扬州_孤帆远影碧空尽_唯见长江天际流",
            "两个黄鹂鸣翠柳_一行白鹭上青天_窗含西岭千秋雪_门泊东吴万里船",
            "独在异乡为异客_每逢佳节倍思亲_遥知兄弟登高处_遍插茱萸少一人",
            "少小离家老大回_乡音无改鬓毛衰_儿童相见不相识_笑问客从何处来",
            "碧玉妆成一树高_万条垂下绿丝绦_不知细叶谁裁出_二月春风似剪刀",
            "秦时明月汉时关_万里长征人未还_但使龙城飞将在_不教胡马度阴山",
            "黄河远上白云间_一片孤城万仞山_羌笛何须怨杨柳_春风不度玉门关",
            "远上寒山石径斜_白云生处有人家_停车坐爱枫林晚_霜叶红于二月花",
            "清明时节雨纷纷_路上行人欲断魂_借问酒家何处有_牧童遥指杏花村",
            "远看山有色_近听水无声_春去花还在_人来鸟不惊",
    };

    /** Recitation of each poem. */
    public static final int[] poemSoundIds = {
            R.raw.poem_jingyesi, R.raw.poem_chunxiao, R.raw.poem_dengguanquelou, R.raw.poem_yonge,
            R.raw.poem_minnong, R.raw.poem_jiangxue, R.raw.poem_xiangsi, R.raw.poem_luzhai,
            R.raw.poem_wanglushanpubu, R.raw.poem_zengwanglun, R.raw.poem_zaofabaidicheng,
            R.raw.poem_huanghelou, R.raw.poem_jueju, R.raw.poem_jiuyuejiuri,
            R.raw.poem_huixiangoushu, R.raw.poem_yongliu, R.raw.poem_chusai,
            R.raw.poem_liangzhouci, R.raw.poem_shanxing, R.raw.poem_qingming, R.raw.poem_hua,
    };

    /** Picture of each poem. */
    public static final int[] poemPictureIds = {
            R.drawable.poetry_pic0, R.drawable.poetry_pic1, R.drawable.poetry_pic2,
            R.drawable.poetry_pic3, R.drawable.poetry_pic4, R.drawable.poetry_pic5,
            R.drawable.poetry_pic6, R.drawable.poetry_pic7, R.drawable.poetry_pic8,
            R.drawable.poetry_pic9, R.drawable.poetry_pic10, R.drawable.poetry_pic11,
            R.drawable.poetry_pic12, R.drawable.poetry_pic13, R.drawable.poetry_pic14,
            R.drawable.poetry_pic15, R.drawable.poetry_pic16, R.drawable.poetry_pic17,
            R.drawable.poetry_pic18, R.drawable.poetry_pic19, R.drawable.poetry_pic20,
    };

    /** Dinosaurs: spoken name, picture and name share one index. */
    public static final int[] dinosaurSoundIds = {
            R.raw.dinosaur_bolong, R.raw.dinosaur_euoplocephalus, R.raw.dinosaur_pterosaur,
            R.raw.dinosaur_stegosaurus, R.raw.dinosaur_triceratops, R.raw.dinosaur_tanystropheus,
            R.raw.dinosaur_raptor,
    };

    /**
     * Picture of each dinosaur, seven entries matched by index with dinosaurSoundIds and
     * dinosaurNames. The drawable names count from 1 while the index counts from 0, so index 0
     * holds dinosaur_1_bolon, index 6 holds dinosaur_7_raptor, and the picture numbered k in its
     * name sits at index k - 1. The match is by position only, so dinosaur_4_stegosaur at index 3
     * goes with the sound dinosaur_stegosaurus and the name "Stegosaurus" even though the resource
     * names are spelled differently.
     */
    public static final int[] dinosaurPictureIds = {
            R.drawable.dinosaur_1_bolon, R.drawable.dinosaur_2_euoplocephalus,
            R.drawable.dinosaur_3_pterosaur, R.drawable.dinosaur_4_stegosaur,
            R.drawable.dinosaur_5_triceratops, R.drawable.dinosaur_6_tanystropheus,
            R.drawable.dinosaur_7_raptor,
    };

    /**
     * Display name of each dinosaur, seven strings, one for each index of dinosaurSoundIds and
     * dinosaurPictureIds. For example, index 4 gives "Triceratops" together with
     * dinosaur_triceratops and dinosaur_5_triceratops. An index bounded by the length of any one
     * of the three arrays stays in range for the other two only while all three keep exactly seven
     * entries.
     */
    public static final String[] dinosaurNames = {
            "Bolong", "Euoplocephalus", "Pterosaur", "Stegosaurus", "Triceratops", "Tanystropheus",
            "Raptor",
    };

    /** Pictographs: picture, word and sound share one index. */
    public static final int[] pictographIds = {
            R.drawable.character_1, R.drawable.character_2, R.drawable.character_3,
            R.drawable.character_4, R.drawable.character_5, R.drawable.character_6,
            R.drawable.character_7, R.drawable.character_8, R.drawable.character_9,
            R.drawable.character_10, R.drawable.character_11, R.drawable.character_12,
            R.drawable.character_13, R.drawable.character_14,
    };

    /**
     * Word for each pictograph, 14 strings sharing an index with pictographIds and soundIds. As
     * with the dinosaurs, the drawable names count from 1. So "Sun" at index 0 shows character_1
     * and plays pictograph_sun, and "Bird" at index 13 shows character_14 and plays
     * pictograph_bird. Keeping the three arrays at 14 entries and in the same order is the only
     * thing that ties each picture to its word and sound.
     */
    public static final String[] pictographWords = {
            "Sun", "Moon", "Mountain", "Water", "Fire", "Tree", "Person", "Mouth", "Eye", "Hand",
            "Field", "Rain", "Fish", "Bird",
    };

    /**
     * Spoken sound of each pictograph, 14 raw ids ordered like pictographWords, from
     * pictograph_sun at index 0 to pictograph_bird at index 13. Despite its general name, this
     * array holds only pictograph sounds; the animal, number, poem, dinosaur and digit sounds are
     * in their own arrays. soundIds[i] belongs with pictographIds[i] and pictographWords[i]. For
     * example, index 5 pairs pictograph_tree with character_6 and "Tree".
     */
    public static final int[] soundIds = {
            R.raw.pictograph_sun, R.raw.pictograph_moon, R.raw.pictograph_mountain,
            R.raw.pictograph_water, R.raw.pictograph_fire, R.raw.pictograph_tree,
            R.raw.pictograph_person, R.raw.pictograph_mouth, R.raw.pictograph_eye,
            R.raw.pictograph_hand, R.raw.pictograph_field, R.raw.pictograph_rain,
            R.raw.pictograph_fish, R.raw.pictograph_bird,
    };

    /** Colour names in pen order: red, yellow, green, blue, black, white. */
    public static final int[] colorNameSoundIds = {
            R.raw.color_name_red, R.raw.color_name_yellow, R.raw.color_name_green,
            R.raw.color_name_blue, R.raw.color_name_black, R.raw.color_name_white,
    };

    /*
     * Graph fill shapes. GraphFillGame gives cloud, mountain, sun and tree icons the sound
     * indexes 0, 1, 2 and 3, the sound load order.
     */
    public static final int[] cloudIconIds = {
            R.drawable.shape_circle_1, R.drawable.shape_circle_2, R.drawable.shape_circle_3,
    };

    /**
     * Sun icons are the three shape_square drawables, numbered 1 to 3 at indexes 0 to 2. The array
     * name and the drawable names differ, so any code working with sun icons is showing the square
     * shapes. Like the cloud, mountain and tree arrays, this one holds exactly three ids, so an
     * index from 0 to 2 chosen for one shape is also in range for the others.
     */
    public static final int[] sunIconIds = {
            R.drawable.shape_square_1, R.drawable.shape_square_2, R.drawable.shape_square_3,
    };

    /**
     * Mountain icons are the three shape_stellate drawables, numbered 1 to 3 at indexes 0 to 2.
     * Across the four icon arrays, cloud holds the shape_circle drawables, sun the shape_square
     * ones, mountain these and tree the shape_tri ones. A change to which shape stands for a
     * mountain is made here, not in the drawable names.
     */
    public static final int[] mountainIconIds = {
            R.drawable.shape_stellate_1, R.drawable.shape_stellate_2, R.drawable.shape_stellate_3,
    };

    /**
     * Tree icons are the three shape_tri drawables, numbered 1 to 3 at indexes 0 to 2. Positions 0
     * to 2 occur in all four icon arrays, so an index alone does not say which shape an icon
     * belongs to; only the array it was taken from does.
     */
    public static final int[] treeIconIds = {
            R.drawable.shape_tri_1, R.drawable.shape_tri_2, R.drawable.shape_tri_3,
    };

    /**
     * Move digit, one index: tile and silhouette, picture after a right drop, sound on touch,
     * sound after a right drop.
     */
    public static final int[] digitTileIds = {
            R.drawable.digit_0, R.drawable.digit_1, R.drawable.digit_2, R.drawable.digit_3,
            R.drawable.digit_4, R.drawable.digit_5, R.drawable.digit_6, R.drawable.digit_7,
            R.drawable.digit_8, R.drawable.digit_9,
    };

    /**
     * Picture shown after a digit is dropped in the right place, ten entries where the index is
     * the digit itself, so digitPictureIds[7] is digit_like_seven_0. The resource names are not
     * uniform: some have a _0 suffix and some do not (index 1 is digit_like_one, index 2 is
     * digit_like_two_0). The array order, not a naming pattern, therefore decides which picture
     * belongs to which digit.
     */
    public static final int[] digitPictureIds = {
            R.drawable.digit_like_zero_0, R.drawable.digit_like_one, R.drawable.digit_like_two_0,
            R.drawable.digit_like_three, R.drawable.digit_like_four_0,
            R.drawable.digit_like_five_0, R.drawable.digit_like_six_0,
            R.drawable.digit_like_seven_0, R.drawable.digit_like_eight,
            R.drawable.digit_like_nine_0,
    };

    /**
     * Sound played when a digit tile is touched, with the index equal to the digit. Each entry is
     * the same raw id as numberSoundIds at that index, so digitSoundIds[d] == numberSoundIds[d]
     * for d from 0 to 9. The two are separate arrays, so editing one does not change the other.
     */
    public static final int[] digitSoundIds = {
            R.raw.number_0, R.raw.number_1, R.raw.number_2, R.raw.number_3, R.raw.number_4,
            R.raw.number_5, R.raw.number_6, R.raw.number_7, R.raw.number_8, R.raw.number_9,
    };

    /**
     * Rhyme played after a right drop, ten raw ids from digit_rhyme_0 to digit_rhyme_9, where the
     * index is the digit. A correct drop of the 3 tile goes with digit_rhyme_3, digitPictureIds[3]
     * (digit_like_three) and digitTileIds[3] (digit_3). All four digit arrays hold ten entries, so
     * a digit outside 0 to 9 throws ArrayIndexOutOfBoundsException on any of them.
     */
    public static final int[] digitRhymeIds = {
            R.raw.digit_rhyme_0, R.raw.digit_rhyme_1, R.raw.digit_rhyme_2, R.raw.digit_rhyme_3,
            R.raw.digit_rhyme_4, R.raw.digit_rhyme_5, R.raw.digit_rhyme_6, R.raw.digit_rhyme_7,
            R.raw.digit_rhyme_8, R.raw.digit_rhyme_9,
    };

    /** Hit susliks: the suslik pictures. */
    public static final int[] suslikPictureIds = {
            R.drawable.susliks_0, R.drawable.susliks_1, R.drawable.susliks_2, R.drawable.susliks_3,
            R.drawable.susliks_4, R.drawable.susliks_5, R.drawable.susliks_6, R.drawable.susliks_7,
    };

    /** Empty hole frames, first set. */
    public static final int[] emptyHoleFrameIds = {
            R.drawable.susliks_empty_anim0_1, R.drawable.susliks_empty_anim0_2,
            R.drawable.susliks_empty_anim0_3, R.drawable.susliks_empty_anim0_4,
            R.drawable.susliks_empty_anim0_5, R.drawable.susliks_empty_anim0_6,
            R.drawable.susliks_empty_anim0_7, R.drawable.susliks_empty_anim0_8,
            R.drawable.susliks_empty_anim0_9, R.drawable.susliks_empty_anim0_10,
            R.drawable.susliks_empty_anim0_11, R.drawable.susliks_empty_anim0_12,
            R.drawable.susliks_empty_anim0_13, R.drawable.susliks_empty_anim0_14,
            R.drawable.susliks_empty_anim0_15, R.drawable.susliks_empty_anim0_16,
    };

    /** Empty hole frames, second set. */
    public static final int[] emptyHoleAltFrameIds = {
            R.drawable.susliks_empty_anim1_1, R.drawable.susliks_empty_anim1_2,
            R.drawable.susliks_empty_anim1_3, R.drawable.susliks_empty_anim1_4,
            R.drawable.susliks_empty_anim1_5, R.drawable.susliks_empty_anim1_6,
            R.drawable.susliks_empty_anim1_7, R.drawable.susliks_empty_anim1_8,
            R.drawable.susliks_empty_anim1_9, R.drawable.susliks_empty_anim1_10,
            R.drawable.susliks_empty_anim1_11, R.drawable.susliks_empty_anim1_12,
            R.drawable.susliks_empty_anim1_13, R.drawable.susliks_empty_anim1_14,
            R.drawable.susliks_empty_anim1_15, R.drawable.susliks_empty_anim1_16,
    };

    /** Hit frames. */
    public static final int[] hammerFrameIds = {
            R.drawable.hammer0, R.drawable.hammer1,
    };

    /** Win frames. */
    public static final int[] dizzyFrameIds = {
            R.drawable.dizzy0, R.drawable.dizzy1, R.drawable.dizzy2,
    };
}
