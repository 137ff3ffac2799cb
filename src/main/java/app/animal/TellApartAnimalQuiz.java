/*
 * Runs a three-choice listening quiz. initQuiz builds one option per animalCryIds entry and loads
 * the shared sounds. nextQuestion picks three distinct options and a random answer position, loads
 * that option's sound and shows the cards. playTargetSound plays the sound, and the handler then
 * plays the question prompt and enables answers. answerQuestion accepts one choice, moves the
 * score by one and chains the next question from the end of its feedback animation. initQuiz must
 * run before the other methods, and onDestroy releases the pool and drops pending messages.
 */
package app.animal;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;
import com.de.baby.R;
import app.model.ItemData;
import app.resource.ResourceIds;
import app.util.WeChatShare;
import app.util.FileUtil;
import view.CardListener;

public class TellApartAnimalQuiz extends BasePresenter {

	/**
	 * Goes up by one per right answer and down by one per wrong answer, so it can go negative;
	 * checkFinished ends the quiz once it is above 9.
	 */
	private int score;
	private SoundPool soundPool;
	private List options;
	private int targetSoundId;
	private int questionSoundId;
	/**
	 * Stream of the latest question prompt, kept so answerQuestion can stop it mid-play.
	 */
	private int questionStreamId;
	private int rightSoundId;
	private int wrongSoundId;
	private int optionIndexA;
	private int optionIndexB;
	private int optionIndexC;
	/**
	 * The correct card: 1 for A, 2 for B, 3 for C. It is compared directly with the choice passed
	 * to answerQuestion.
	 */
	private int answerIndex;
	/**
	 * False until the handler's message 1 arrives and again after each accepted answer, so taps
	 * during the prompt or the feedback are ignored.
	 */
	private boolean answerEnabled = false;

	// 0: play the question sound and enable answers 200 ms later; 1: enable answers
	private Handler repeatHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					TellApartAnimalQuiz.this.repeatHandler.sendEmptyMessageDelayed(
							1, 200L);
					// The returned stream id replaces the previous one, so answerQuestion stops
					// only the latest prompt.
					TellApartAnimalQuiz.this.questionStreamId = TellApartAnimalQuiz.this.soundPool.play(TellApartAnimalQuiz.this.questionSoundId, 1.0F, 1.0F, 1, 0, 1.0F);
					break;
				case 1:
					TellApartAnimalQuiz.this.answerEnabled = true;
					break;
			}
		}
	};

	public static final String[] storagePermissions = {
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE
	};

	public void showPermissionError() {
		showLongToast(getContext().getString(R.string.cannot_gain_permissions));
	}

	/**
	 * Copies the ad asset first, outside the try; shareScore then shares a text message, and only
	 * its failure is caught.
	 */
	public void saveAdAndShare() {
		saveAdImage();
		try{
			shareScore();
		} catch (Exception ex){
			ex.printStackTrace();
			showShortToast(getContext().getString(R.string.error_cannot_open_we_chat));
		}
	}

	/**
	 * Shares at once when the first entry, the write permission, is already granted. Otherwise it
	 * requests both storage permissions with request code 0, and the outcome goes to the
	 * activity's onRequestPermissionsResult, not back here.
	 */
	private void checkStoragePermission() {
		boolean granted = false;
		Context context = getContext();
		String[] storagePermissions = TellApartAnimalQuiz.storagePermissions;
		int permissionResult = ContextCompat.checkSelfPermission(context,storagePermissions[0]);
		if (permissionResult == PackageManager.PERMISSION_GRANTED) {
			granted = true;
		}
		if(granted){
			saveAdAndShare();
		} else {
			ActivityCompat.requestPermissions((Activity) getContext(),storagePermissions,0);
		}
	}

	private void saveAdImage() {
		String srcFile = "ad.jpg";
		String desFile = FileUtil.getExternalDir(getContext()) + "/animal/ad/ad.jpg";
		FileUtil.copyAssetToFile(getContext(),srcFile,desFile);
	}

	private void shareScore() {
		// 上报统计数据
		Analytics.onEvent(getContext(),"share_tell_apart_animal");
		String shareMessage = buildShareMessage(score);
		WeChatShare weChatShare = WeChatShare.getInstance();
		weChatShare.shareText(shareMessage);
	}

	/**
	 * With score 10, formatPercent gives "58.8", so the text is the share prefix, then "10", the
	 * animal and beat strings, "58.8" and the compliment.
	 */
	private String buildShareMessage(int score) {
		int percent = score;
		String numberText = "";
		String percentText = "";
		percentText = formatPercent(percent);
		Context context = getContext();
		numberText =context.getString(R.string.share_tell_apart_animal)
								+percent;
		numberText += context.getString(R.string.animal)
					+context.getString(R.string.beat)+percentText
					+context.getString(R.string.compliment_animal_tell_apart);
		return numberText;
	}

	public void nextQuestion() {
		pickRandomOptions();
		pickTargetAnimal();
		showOptions();
	}

	/**
	 * Returns at once unless answers are enabled, so a second tap before the next prompt has no
	 * effect. Otherwise it stops the prompt, plays the right or wrong sound, and the end of the
	 * feedback animation starts the next question.
	 */
	public void answerQuestion(int choice) {
		if (!answerEnabled) {
			return;
		}
		// 上报统计数据
		Analytics.onEvent(getContext(),"tell_apart_animal_one_answer");
		answerEnabled = false;
		soundPool.stop(questionStreamId);
		Animation animationSet = null;
		animationSet = createNextQuestionAnimation();
		// choice must use the same 1–3 numbering as answerIndex; any other value counts as wrong.
		if (choice == answerIndex) {
			soundPool.play(rightSoundId, 1.0F, 1.0F, 1, 0, 1.0F);
			((CardListener) getView()).showFeedback(R.drawable.flower, animationSet);
			score++;
		} else {
			soundPool.play(wrongSoundId, 1.0F, 1.0F, 1, 0, 1.0F);
			((CardListener) getView()).showFeedback(R.drawable.face, animationSet);
			score--;
		}
		updateScoreText();
	}

	/**
	 * Each call builds a new animation whose end listener calls nextQuestion; that does not replay
	 * the target sound itself.
	 */
	private Animation createNextQuestionAnimation() {
		Animation animation = null;
		int animId = R.anim.expand_linear_scaled_alpha;
		animation = AnimationUtils.loadAnimation(getContext(), animId);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				nextQuestion();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationStart(Animation animation) {}
		});
		return animation;
	}

	/**
	 * Message 0 is due 1500 ms later, so the prompt follows the target sound after 1.5 s and
	 * answers open 200 ms after that, 1.7 s after this call.
	 */
	public void playTargetSound() {
		soundPool.play(targetSoundId, 1.0F, 1.0F, 1, 0, 1.0F);
		repeatHandler.sendEmptyMessageDelayed(0, 1500L);
	}

	/**
	 * True once the score reaches 10, and it shows the finish dialog as a side effect. Because
	 * wrong answers subtract, more than ten questions may be needed.
	 */
	public boolean checkFinished() {
		if (score > 9) {
			showFinishDialog();
			return true;
		}
		return false;
	}

	public void updateScoreText() {
		String scoreText = getContext().getString(
				R.string.current_score)+ score;
		((CardListener) getView()).showPrompt(scoreText);
	}

	/**
	 * Builds one ItemData per animalCryIds entry, so the other ResourceIds arrays must be at
	 * least that long. The index field holds the id that getTargetSoundRes loads as the target
	 * sound.
	 */
	public void initQuiz() {
		options = new ArrayList();
		for (int i = 0; i < ResourceIds.animalCryIds.length; i++) {
			List picturePairs = new ArrayList();
			ItemData picturePair = new ItemData();
			picturePair.items = picturePairs;
			picturePair.items.add(
					ResourceIds.animalPictureIds[i]);
			picturePair.items.add(
					ResourceIds.animalPictureAltIds[i]);
			// count holds the cry sound id and label the display name.
			picturePair.count = ResourceIds.animalCryIds[i];
			picturePair.index = ResourceIds.animalNameSoundIds[i];
			picturePair.label = ResourceIds.animalNames[i];
			options.add(picturePair);
		}
		// Up to 10 streams on the music stream.
		this.soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
		questionSoundId = soundPool.load(getContext(), R.raw.tell_me_standing_on_it, 1);
		rightSoundId = soundPool.load(getContext(), R.raw.right, 1);
		wrongSoundId = soundPool.load(getContext(), R.raw.wrong_reminder, 1);
	}

	private void showFinishDialog() {
		Context context = getContext();
		// The positive button shares the score after the permission check. The negative button
		// logs an event and finishes the activity, which needs getContext() to be an Activity.
		String finishMessage = buildFinishMessage(score);
		AlertDialog.Builder finishBuilder = new AlertDialog.Builder(context)
				.setMessage(finishMessage)
				.setPositiveButton(getContext().getString(R.string.share_score),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						checkStoragePermission();
					}
				}).setNegativeButton(getContext().getString(R.string.quit_app),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 上报统计数据
						Analytics.onEvent(getContext(),"quit_tell_apart_animal");
						((Activity) getContext()).finish();
					}
				});
		finishBuilder.create().show();
	}

	private String buildFinishMessage(int score) {
		int percent = score;
		String percentText = "";
		String numberText = "";
		percentText = formatPercent(percent);
		Context context = getContext();
		numberText =context.getString(
				R.string.you_got_a)
					+percent;
		numberText += context.getString(R.string.animal)
					+context.getString(R.string.beat)
					+percentText
					+context.getString(R.string.children);
		return numberText;
	}

	/**
	 * Scores below 1 give "0.8" and scores above 99 give "99.8". Otherwise the score times 0.88 is
	 * raised by 50 when under 50: 10 → 8.8 → 58.8, while 60 → 52.8 stays as it is. Scores from 1
	 * to 99 therefore give 50.0 to 87.1.
	 */
	private String formatPercent(int score) {
		String result = "";
		int percent = score;
		if (percent < 1) {
			result = "0.8";
			return result;
		} else if (percent > 99) {
			result = "99.8";
			return result;
		} else {
			float percentValue = percent * 0.88F;
			while (percentValue < 50.0F) {
				percentValue += 50.0F;
			}
			while (percentValue < 0.8F) {
				percentValue = 0.8F;
			}
			while (percentValue > 99.8F) {
				percentValue = 99.8F;
			}
			try {
				String pattern = "%.1f";
				// String.format uses the default locale, so the decimal separator may be a comma.
				result = String.format(pattern, percentValue);
			} catch (Exception ex) {
				ex.printStackTrace();
				result = "58.8";
			}
		}
		return result;
	}

	private void pickTargetAnimal() {
		// Math.random() * 3 truncates to 0, 1 or 2, so answerIndex is 1, 2 or 3 with equal odds.
		int answerIndex = (int) (Math.random() * 3.0D) + 1;
		this.answerIndex = answerIndex;
		soundPool.unload(targetSoundId);
		// Must run after pickRandomOptions, since getTargetSoundRes reads the option indices
		// chosen there.
		targetSoundId = soundPool.load(getContext(), getTargetSoundRes(), 1);
	}

	private int getTargetSoundRes() {
		int answerIndex = this.answerIndex;
		int soundId = 0;
		switch (answerIndex) {
			case 1:
				ItemData firstOption = (ItemData) options.get(optionIndexA);
				soundId = firstOption.index;
				break;
			case 2:
				ItemData secondOption = (ItemData) options.get(optionIndexB);
				soundId = secondOption.index;
				break;
			case 3:
				ItemData thirdOption = (ItemData) options.get(optionIndexC);
				soundId = thirdOption.index;
				break;
			default:
				soundId = ((ItemData) options.get(optionIndexA)).index;
		}
		return soundId;
	}

	private void showOptions() {
		ArrayList shownOptions = new ArrayList();
		ItemData itemDataA = (ItemData) options.get(optionIndexA);
		ItemData itemDataB = (ItemData) options.get(optionIndexB);
		ItemData itemDataC = (ItemData) options.get(optionIndexC);
		shownOptions.add(itemDataA);
		shownOptions.add(itemDataB);
		shownOptions.add(itemDataC);
		((CardListener) getView()).showItems(shownOptions);
	}

	/**
	 * Redraws B until it differs from A, and C until it differs from both, so at least three
	 * entries are needed or the loops never end.
	 */
	private void pickRandomOptions() {
		int count = 0;
		count = ResourceIds.animalCryIds.length;
		optionIndexA = (int) (Math.random() * count);
		optionIndexB = (int) (Math.random() * count);
		while (optionIndexB == optionIndexA) {
			optionIndexB = (int) (Math.random() * count);
		}
		optionIndexC = (int) (Math.random() * count);
		while (optionIndexC == optionIndexB
				|| optionIndexC == optionIndexA) {
			optionIndexC = (int) (Math.random() * count);
		}
	}

	/**
	 * Clearing the queued messages stops a delayed message 0 from calling play on the released,
	 * nulled pool.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		if (repeatHandler != null) {
			repeatHandler.removeCallbacksAndMessages(null);
			repeatHandler = null;
		}
	}
}
