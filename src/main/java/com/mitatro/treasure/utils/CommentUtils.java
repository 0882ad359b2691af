/*
 * Static helpers, several of which read stored login values through SpUtils: request header maps
 * and a login check are built from them. The rest give the version name, open the login screen and
 * apply two string transforms, one to a phone value and one to a result string. Nothing is cached,
 * so each call reads the store again.
 */
package com.mitatro.treasure.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

import com.mitatro.treasure.activity.LoginActivity;

import java.util.HashMap;
import java.util.Map;

public class CommentUtils {

    public static Map<String, String> getHashMap() {
        return new HashMap<>();
    }

    public static Map<String, String> getHashMapForHead(Context context) {
        Map<String,String> maps=new HashMap<>();
        // Missing keys come back as empty strings, so all three headers are always present, even
        // before login.
        maps.put("NIGHTAUTHORIZATION",SpUtils.getString(context,"login_token",""));
        maps.put("NIGHTUID",SpUtils.getString(context,"uid",""));
        maps.put("NIGHTAUTH",SpUtils.getString(context,"is_enterprise",""));
        return maps;
    }

    public static String getVersion(Context context){
        String versionName ;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName ="--";
        }
        return versionName;
    }

    public static boolean isLogin(Context context) {
        String phone = SpUtils.getString(context, "login_phone", "");
        // Login status depends only on a non-empty stored phone; a stored token alone does not
        // count.
        if (TextUtils.isEmpty(phone)){
            return false;
        }else {
            return true;
        }
    }
    public static void goLogin(Context context) {
        Intent loginIntent = new Intent(context, LoginActivity.class);
        context.startActivity(loginIntent);
    }


    public static String base64Phone(String phone) {
        // Seconds since the epoch are appended with no separator: "12345" at 1700000000 s becomes
        // "123451700000000" before encoding. NO_WRAP keeps the output on one line.
        String s = phone+System.currentTimeMillis()/1000;
        return Base64.encodeToString(s.getBytes(),Base64.NO_WRAP);
    }

    public static String[] reversalResult(String str){
        String[] resultArr = new String[2];
        LogUtils.e("devlog:长度："+str.length());
        // Needs at least five characters: "abcdefg" gives {"ab", "cdefg"}, while shorter input
        // makes substring throw.
        resultArr[0] = str.substring(0,str.length()-5);
        resultArr[1] = str.substring(str.length()-5);
        return resultArr;
    }

}
