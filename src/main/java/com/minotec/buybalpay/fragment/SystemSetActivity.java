/*
 * Settings screen for voice announcements. A SeekBar drives the system music-stream volume, and a
 * four-level icon mirrors it. A radio button toggles an on/off flag kept in the private
 * preferences file "wlbvoice" under key "isopen". The hooks depend on order: initData opens the
 * preferences and initView binds the views before initWidgetAciotns reads both.
 */
package com.minotec.buybalpay.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;

public class SystemSetActivity extends BaseFragmentActivity implements View.OnClickListener {
	private AudioManager audioManager;
	private SeekBar volumeSeekBar;
	private int maxVolume;
	private int currentVolume;
	private RadioButton voiceMenu;
	private SharedPreferences preferences;
	/**
	 * Mirrors both the checked state of voiceMenu and the saved preference; onClick flips it.
	 */
	private boolean voiceOpen;
	private ImageView stateImage;
	
	private LinearLayout backButton;
	private TextView titleView;

	@Override
	protected void initData() {
		preferences = getSharedPreferences("wlbvoice", Context.MODE_PRIVATE);
		
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_system_set);
		volumeSeekBar = (SeekBar)findViewById(R.id.sbVolume);
		backButton = (LinearLayout) findViewById(R.id.action_bar_left);
		titleView = (TextView)findViewById(R.id.action_bar_title);
		voiceMenu = (RadioButton)findViewById(R.id.voice_menu);
		stateImage = (ImageView)findViewById(R.id.voice_state_iv);
		
		backButton.setOnClickListener(this);
		titleView.setText("语音播报设置");
		voiceMenu.setOnClickListener(this);
	}

	@Override
	protected void initWidgetAciotns() {
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		// Both values come from STREAM_MUSIC, so the bar's range matches the system volume steps
		// one to one.
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		volumeSeekBar.setMax(maxVolume); // 设置SeekBar的最大音量为android系统中存储的最大音量
		volumeSeekBar.setProgress(currentVolume); //设置SeekBar的当前位置
		volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

				// Volume is applied only when the user releases the thumb, not on every step;
				// FLAG_PLAY_SOUND plays a feedback sound at the new level.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
													seekBar.getProgress(),
													AudioManager.FLAG_PLAY_SOUND);// 通过onStopTrackingTouch()方法将SeekBar识别到的音量值设置给当前播放的 音频的音量。
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if(progress == 0) 
					stateImage.setImageResource(R.drawable.new_novoice_icon);
				// The icon follows progress/maxVolume*100: 0 gives the mute icon, (0,33] one bar,
				// (33,66] two bars and above 66 three bars. With maxVolume 15, progress 5 gives
				// 33.3 and so two bars, while progress 4 gives 26.7 and one bar.
				if( ((double)progress/maxVolume)*(double)100>0 && ((double)progress/maxVolume)*(double)100<=33)
					stateImage.setImageResource(R.drawable.new_onevoice_icon);
				if( ((double)progress/maxVolume)*(double)100>33 && ((double)progress/maxVolume)*(double)100<=66)
					stateImage.setImageResource(R.drawable.new_twovoice_icon);
				if( ((double)progress/maxVolume)*(double)100>66)
					stateImage.setImageResource(R.drawable.new_threevoice_icon);
			}
		});

		// Same thresholds for the starting volume, because setProgress ran before the listener was
		// attached and did not update the icon.
		if(currentVolume == 0) 
			stateImage.setImageResource(R.drawable.new_novoice_icon);
		if( ((double)currentVolume/maxVolume)*(double)100>0 && ((double)currentVolume/maxVolume)*(double)100<=33)
			stateImage.setImageResource(R.drawable.new_onevoice_icon);
		if( ((double)currentVolume/maxVolume)*(double)100>33 && ((double)currentVolume/maxVolume)*(double)100<=66)
			stateImage.setImageResource(R.drawable.new_twovoice_icon);
		if( ((double)currentVolume/maxVolume)*(double)100>66)
			stateImage.setImageResource(R.drawable.new_threevoice_icon);
		
		// Defaults to on when the key has never been saved.
		voiceOpen = preferences.getBoolean("isopen", true); 
		voiceMenu.setChecked(voiceOpen); 
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.action_bar_left:
				finish();
				break;
			case R.id.voice_menu:
				// The state is set explicitly in both directions because clicking a RadioButton
				// only checks it and never unchecks it.
				if(voiceOpen){
					voiceMenu.setChecked(false);
					voiceOpen = false;
				}else{
					voiceMenu.setChecked(true);
					voiceOpen = true;
				}
				SharedPreferences.Editor pref = preferences.edit();
				pref.putBoolean("isopen", voiceOpen);
				// commit writes synchronously, so the new value is stored before the click handler
				// returns.
				pref.commit();
				break;
		}
	}
	
}
