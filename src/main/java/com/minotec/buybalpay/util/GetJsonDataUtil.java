package com.minotec.buybalpay.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 读取assets中json文件的工具类
 */

public class GetJsonDataUtil {

    public  String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();

        AssetManager assetManager = context.getAssets();
        // The file is read from the app's assets folder by its relative name. The reader, and
        // with it the asset stream, is closed when the try ends.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {

            //缓冲读取字节流
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine drops line breaks, so lines are joined with no separator, which is
                // harmless for JSON.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // A missing file or read error returns whatever was read so far, possibly an empty
            // string.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

}
