/*
 * Reacts to push broadcasts by action name: registration, custom-message and notification-received
 * events are only logged, and any other action is logged as unhandled. For an opened notification,
 * the extra text is parsed as a flat JSON object of string values, and its content_type picks a
 * screen: "1" opens the course page with course_id, "2" opens the web page with link, and any
 * other value or a missing key opens nothing.
 */
package com.brarevo.course.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.blankj.utilcode.util.EmptyUtils;
import com.brarevo.course.ui.discover.CourseActivity;
import com.brarevo.course.ui.home.WebActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public class PushReceiver extends BroadcastReceiver {

    private String tag = "pushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d(tag, "onReceive - " + intent.getAction() + "; bundle - " + bundle.toString());
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(tag, "[MyReceiver] 接收Registration Id : " + regId);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(tag, "收到了自定义消息。消息内容是：" + bundle.getString("cn.jpush.android.MESSAGE"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(tag, "");
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(tag, "用户点击打开了通知");
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            Log.d(tag, "onReceive - " + intent.getAction() + "; extra - " + extra);

            // The anonymous TypeToken subclass keeps the Map<String, String> type arguments at
            // runtime, which Gson needs because generic types are erased.
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            // Gson returns null for a null extra, which the emptiness check below then skips.
            Map<String, String> map = new Gson().fromJson(extra, type);

            if (EmptyUtils.isNotEmpty(map)) {
                if (map.containsKey("content_type")) {
                    String contentType = map.get("content_type");

                    if ("1".equals(contentType)) {
                        // A missing course_id passes null to the course page unchecked.
                        String courseId = map.get("course_id");
                        Intent i = new Intent(context, CourseActivity.class);
                        i.putExtra(CourseActivity.courseIdExtra, courseId);
                        // The receiver's context is not an activity, so the new-task flag is
                        // required to start one from it.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    } else if ("2".equals(contentType)) {
                        String link = map.get("link");
                        Intent intent1 = new Intent(context, WebActivity.class);
                        intent1.putExtra("web_href", link);
                        intent1.putExtra("web_type", "web_type_val_default");
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                    }
                }
            }

        } else {
            Log.d(tag, "Unhandled intent - " + intent.getAction());
        }
    }

}
