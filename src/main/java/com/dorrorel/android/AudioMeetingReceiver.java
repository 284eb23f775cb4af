/*
 * Turns meeting broadcasts into changes on one AudioMeetingActivity. Each action string selects
 * one branch, and that branch either closes the screen, updates the call flags and audio settings,
 * appends a line to the chat list, or shows a dialog. The receiver keeps no state of its own, so
 * every branch reads and writes fields on the activity given to the constructor. Many branches act
 * only when the activity was started without a true IsChairman extra, so the chairing side sees
 * fewer notices. Several branches remove the sticky broadcast they handle so that a later
 * registration does not receive it again.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.base.HeadsetUtil;
import com.dorrorel.android.util.ChatMessage;
import com.dorrorel.android.util.ChatMessageItem;
import com.dorrorel.android.util.Logger;

import java.util.Date;

public class AudioMeetingReceiver extends BroadcastReceiver {
	/**
	 * The activity whose views, flags and message list every branch changes; it is set once in the
	 * constructor and never replaced.
	 */
	final AudioMeetingActivity activity;

	public AudioMeetingReceiver(AudioMeetingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// This is null when the intent has no extras; only the av.connect and rec branches read
		// from it.
		Bundle b = intent.getExtras();

		// Both end actions share one path. The sticky copy is dropped, and the screen closes
		// unless avConnectFailed is set. The 40104 branch below sets that flag before it clicks
		// hang-up, so its failure dialog is not closed by this finish.
		if (action.equals("com.dorrorel.android.audiomeeting.msg.talk.end")
				|| action.equals("com.dorrorel.android.audiomeeting.msg.talk.hangup")) {
			activity.removeStickyBroadcast(intent);
			if (activity.avConnectFailed == false) {
				activity.finish();
			}
		} else if (action.equals("com.dorrorel.android.audiomeeting.msg.av.connect")) {
			// 标记为已连接语音
			activity.removeStickyBroadcast(intent);
			// getInt returns 0 when the result key is missing, and 0 matches neither special code,
			// so it is handled as a successful connection.
			int result = b.getInt("result");
			// On result 40104 the flag is set first, then hang-up is clicked, then the dialog is
			// shown; AvConnectFailedDialogListener handles what follows OK.
			if (result == 40104) {
				activity.avConnectFailed = true;
				activity.hangupButton.performClick();
				new AlertDialog.Builder(activity)
				.setTitle(R.string.DialogTitleInfo)
				.setMessage(R.string.DialogMessageAvConnectFailed)
				.setPositiveButton(R.string.DialogButtonOK, new AvConnectFailedDialogListener(this)).show();
			}else {
				// Result 40102 still counts as connected but also raises avConnectWarning. Any
				// other value, 0 included, is a plain success.
				if(result == 40102){
					activity.avConnectWarning = true;
				}
				activity.avConnected =  true;
				// Once avConnected is true, the activity's stored playback and capture values are
				// handed back to its own setters.
				activity.SetAudioPlayback(activity.audioPlayback);
				activity.SetAudioCap(activity.audioCapture);
				// On one device model with no headset detected, three ACTION_HEADSET_PLUG
				// broadcasts go out in order: one with no extras, then state 1 with no microphone,
				// then state 0.
				if ((Build.MODEL.equals("AB-3962"))
						&& !(HeadsetUtil.isHeadsetOn(activity.audioManager))) {
					// 模拟耳机插入后再拔出
					Intent bc = new Intent(Intent.ACTION_HEADSET_PLUG);
					// This first send happens before any extra is put, so that broadcast carries
					// no state.
					activity.sendBroadcast(bc);
					bc.putExtra("state", 1);
					bc.putExtra("name", "headset");
					bc.putExtra("microphone", 0);
					activity.sendBroadcast(bc);
					// A fresh intent is built for the unplug event, so the state 1 broadcast
					// already sent keeps its own extras.
					bc = new Intent(Intent.ACTION_HEADSET_PLUG);
					bc.putExtra("state", 0);
					bc.putExtra("name", "headset");
					bc.putExtra("microphone", 0);
					activity.sendBroadcast(bc);
				}
			}
		} else if (action.equals("com.dorrorel.android.audiomeeting.msg.audiomeeting.isallow")) {
			// The role comes from the activity's launch intent. A missing IsChairman extra
			// defaults to false, which counts as a participant, and only participants get this
			// notice.
			if (activity.getIntent().getBooleanExtra(
					"IsChairman", false) == false) {
				// System notices pass an empty string where the rec branch passes the sender's
				// OtherNum.
				String num = "";
				ChatMessage item = new ChatMessage(num,
						activity.app.account.accountId, "主持人允许所有人发言", new Date());
				activity.messages.add(new ChatMessageItem(item));
				// The same append pattern appears in every chat branch. The adapter is set again,
				// it is given the whole list, and the selection moves to size minus 1 so the
				// newest line shows. For example, with one message the selection is index 0.
				activity.messageList.setAdapter(activity.messageAdapter);
				activity.messageAdapter.setItems(activity.messages);
				activity.messageList.setSelection(activity.messages.size() - 1);
			}
		} else if (action.equals("com.dorrorel.android.audiomeeting.msg.audiomeeting.isforbid")) {
			if (activity.getIntent().getBooleanExtra(
					"IsChairman", false) == false) {
				String num = "";
				ChatMessage item = new ChatMessage(num,
						activity.app.account.accountId, "主持人禁止所有人发言", new Date());
				activity.messages.add(new ChatMessageItem(item));
				activity.messageList.setAdapter(activity.messageAdapter);
				activity.messageAdapter.setItems(activity.messages);
				activity.messageList.setSelection(activity.messages.size() - 1);
			}
		} else if (action.equals("com.dorrorel.android.audiomeeting.msg.audiomeeting.chairmanleave")) {
			// A participant is told by a dialog, and ChairmanLeaveDialogListener decides what OK
			// does. Unlike the next two branches, the sticky broadcast is not removed here.
			if (activity.getIntent().getBooleanExtra(
					"IsChairman", false) == false) {
				new AlertDialog.Builder(activity)
						.setTitle(R.string.DialogTitleInfo)
						.setMessage(R.string.DialogLoginOut)
						.setPositiveButton(R.string.DialogButtonOK,
								new ChairmanLeaveDialogListener(this)).show();
			}
		} else if (action.equals("com.dorrorel.android.audiomeeting.msg.audiomeeting.password.wrong")) {
			// The sticky broadcast is dropped before the role check, so it is cleared even on the
			// chair side, where no dialog appears. The no-login branch below follows the same
			// order.
			activity.removeStickyBroadcast(intent);
			if (activity.getIntent().getBooleanExtra(
					"IsChairman", false) == false) {
				new AlertDialog.Builder(activity)
						.setTitle(R.string.DialogTitleInfo)
						.setMessage(R.string.DialogWrong)
						.setPositiveButton(R.string.DialogButtonOK,
								new WrongPasswordDialogListener(this)).show();
			}
		} else if (action.equals("com.dorrorel.android.audiomeeting.msg.audiomeeting.chairman.nologins")) {
			activity.removeStickyBroadcast(intent);
			if (activity.getIntent().getBooleanExtra(
					"IsChairman", false) == false) {
				new AlertDialog.Builder(activity)
						.setTitle(R.string.DialogTitleInfo)
						.setMessage(R.string.DialogNoLogin)
						.setPositiveButton(R.string.DialogButtonOK,
								new NoLoginDialogListener(this)).show();
			}
		} else if (action.equals("com.dorrorel.android.audiomeeting.msg.audiomeeting.notice.kickself")) {
			// A removed participant hangs up before the notice is shown; the chair side does
			// nothing for this action.
			if (activity.getIntent().getBooleanExtra(
					"IsChairman", false) == false) {
				activity.hangupButton.performClick();
				new AlertDialog.Builder(activity)
						.setTitle(R.string.DialogTitleInfo)
						.setMessage("您被主持人踢出会议")
						.setPositiveButton(R.string.DialogButtonOK,
								new KickedDialogListener(this)).show();
			}
		} else if (action.equals("com.dorrorel.android.audiomeeting.msg.audiomeeting.notice.kickother")) {
			// AudioMeetingGetChangerInfo is called before the role check, so the chair side makes
			// the call too. Elements 0 and 1 are joined with a space, so the array must hold at
			// least two entries.
			String[] changerInfo = activity.AudioMeetingGetChangerInfo();
			if (activity.getIntent().getBooleanExtra(
					"IsChairman", false) == false) {
				String num = "";
				ChatMessage item = new ChatMessage(num,
						activity.app.account.accountId, changerInfo[0] + " "
								+ changerInfo[1] + "被主持人踢出会议",
						new Date());
				activity.messages.add(new ChatMessageItem(item));
				activity.messageList.setAdapter(activity.messageAdapter);
				activity.messageAdapter.setItems(activity.messages);
				activity.messageList.setSelection(activity.messages.size() - 1);
			}
		} else if (action.equals("com.dorrorel.android.audiomeeting.msg.audiomeeting.forbid.someonespeak")) {
			String[] changerInfo = activity.AudioMeetingGetChangerInfo();
			if (activity.getIntent().getBooleanExtra(
					"IsChairman", false) == false) {
				String num = "";
				ChatMessage item = new ChatMessage(num,
						activity.app.account.accountId, "主持人禁止" + changerInfo[0] + " "
								+ changerInfo[1] + "发言", new Date());
				activity.messages.add(new ChatMessageItem(item));
				activity.messageList.setAdapter(activity.messageAdapter);
				activity.messageAdapter.setItems(activity.messages);
				activity.messageList.setSelection(activity.messages.size() - 1);
			}
		} else if (action.equals("com.dorrorel.android.audiomeeting.msg.audiomeeting.allow.someonespeak")) {
			String[] changerInfo = activity.AudioMeetingGetChangerInfo();
			if (activity.getIntent().getBooleanExtra(
					"IsChairman", false) == false) {
				String num = "";
				ChatMessage item = new ChatMessage(num,
						activity.app.account.accountId, "主持人允许" + changerInfo[0] + " "
								+ changerInfo[1] + "发言", new Date());
				activity.messages.add(new ChatMessageItem(item));
				activity.messageList.setAdapter(activity.messageAdapter);
				activity.messageAdapter.setItems(activity.messages);
				activity.messageList.setSelection(activity.messages.size() - 1);
			}
		} else if (action.equals("com.dorrorel.android.audiomeeting.msg.audiomeeting.someone.add")) {
			// Join and leave notices skip the role check, so both roles see them.
			String[] changerInfo = activity.AudioMeetingGetChangerInfo();
			Logger.debug("AUDIOMEETING", "number1111"+changerInfo[0]+changerInfo[1]);
			String num = "";
			ChatMessage item = new ChatMessage(num,
					activity.app.account.accountId, changerInfo[0] + " "
							+ changerInfo[1] + "加入会议", new Date());
			activity.messages.add(new ChatMessageItem(item));
			activity.messageList.setAdapter(activity.messageAdapter);
			activity.messageAdapter.setItems(activity.messages);
			activity.messageList.setSelection(activity.messages.size() - 1);
		} else if (action.equals("com.dorrorel.android.audiomeeting.msg.audiomeeting.someone.leave")) {
			String[] changerInfo = activity.AudioMeetingGetChangerInfo();
			String num = "";
			ChatMessage item = new ChatMessage(num,
					activity.app.account.accountId, changerInfo[0] + " "
							+ changerInfo[1] + "离开会议", new Date());
			activity.messages.add(new ChatMessageItem(item));
			activity.messageList.setAdapter(activity.messageAdapter);
			activity.messageAdapter.setItems(activity.messages);
			activity.messageList.setSelection(activity.messages.size() - 1);
		} else if (action.equals("com.dorrorel.android.audiomeeting.msg.audiomeeting.forbid.selfspeak")) {
			if (activity.getIntent().getBooleanExtra(
					"IsChairman", false) == false) {
				String num = "";
				ChatMessage item = new ChatMessage(num,
						activity.app.account.accountId, "主持人禁止您发言", new Date());
				activity.messages.add(new ChatMessageItem(item));
				activity.messageList.setAdapter(activity.messageAdapter);
				activity.messageAdapter.setItems(activity.messages);
				activity.messageList.setSelection(activity.messages.size() - 1);
			}
		} else if (action.equals("com.dorrorel.android.audiomeeting.msg.audiomeeting.allow.selfspeak")) {
			if (activity.getIntent().getBooleanExtra(
					"IsChairman", false) == false) {
				String num = "";
				ChatMessage item = new ChatMessage(num,
						activity.app.account.accountId, "主持人允许您发言", new Date());
				activity.messages.add(new ChatMessageItem(item));
				activity.messageList.setAdapter(activity.messageAdapter);
				activity.messageAdapter.setItems(activity.messages);
				activity.messageList.setSelection(activity.messages.size() - 1);
			}
		}else if (action.equals("com.dorrorel.android.audiomeeting.msg.audiomeeting.rec")) {
				// Chat text from another member. It is shown for both roles, and OtherNum fills
				// the slot that system notices leave empty.
				Logger.debug("AUDIOMEETING", "receiveMessage");
				// getString returns null for a missing key, so Message or OtherNum can reach
				// ChatMessage as null.
				String message = b.getString("Message");
				String otherNum = b.getString("OtherNum");
				ChatMessage item = new ChatMessage(otherNum,
						activity.app.account.accountId, message,
						new Date());
				activity.messages.add(new ChatMessageItem(item));
				Logger.debug("AUDIOMEETING", "listReceive");
				activity.messageList.setAdapter(activity.messageAdapter);
				Logger.debug("AUDIOMEETING", "receiveadapter");
				activity.messageAdapter.setItems(activity.messages);
				activity.messageList.setSelection(activity.messages.size() - 1);
		}else if (action.equals("com.dorrorel.android.audiomeeting.msg.audiomeeting.number.full")) {
			// 判断本次会议是否由主持人创建
			if (activity.getIntent().getBooleanExtra(
					"IsChairman", false) == false) {
				// 结束会议，并弹出窗口
				activity.hangupButton.performClick();
				// As with a kick, a participant hangs up before the dialog appears; the chair side
				// gets no reaction to this action.
				new AlertDialog.Builder(activity)
				.setTitle(R.string.DialogTitleInfo)
				.setMessage("会议人数已满")
						.setPositiveButton(R.string.DialogButtonOK,
								new MeetingFullDialogListener(this)).show();
			}
		} 
	}
}
