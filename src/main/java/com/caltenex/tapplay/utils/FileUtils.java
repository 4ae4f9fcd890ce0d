/*
 * Static file helpers: a synchronous recursive scan for video files with thumbnails, a background
 * scan that collects png and jpg paths for a listener, extension checks, a coarse MIME category
 * from the extension, creation of cache folders and an existence check. Both scans use the same
 * pattern to split a file name into base name and extension, then call isVideo or isPhoto on the
 * extension. creatCacheFolderZip makes the animalzip folder that DownLoadFileUtils writes zips
 * into.
 */
package com.caltenex.tapplay.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.caltenex.tapplay.interfaces.ScannerListenser;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileUtils {

    /**
     * Walks depth first by recursion; returns null when the folder cannot be listed and an empty
     * list when no videos are found, while nested folders that return null are skipped.
     */
    public static List<VideoBean> simpleScanning(File folder) {

        List<VideoBean> listVideo = new ArrayList<>();
        // Group 1 greedily takes everything up to the last dot and group 2 takes the extension;
        // "a.b.mp4" gives "a.b" and "mp4", and a name with no dot does not match, so that file is
        // skipped.
        Pattern pattern = Pattern.compile("(.*)\\.([^\\.]*)");
        String[] list = folder.list();
        if (list != null) {
            // 遍历所有文件
            for (String s : list) {
                File file = new File(folder, s);
                // 如果是文件夹，就去扫描他的文件夹
                if (file.isDirectory()) {
                    List<VideoBean> found = simpleScanning(file);
                    if (found != null) {
                        listVideo.addAll(found);
                    }
                } else {
                    Matcher matcher = pattern.matcher(s);
                    if (matcher.matches()) {
                        // 获取到文件名
                        String name = matcher.group(1);
                        // 获取到文件的后缀
                        String type = matcher.group(2);
                        // 拿到内存卡上面文件的路径
                        String absolutePath = file.getAbsolutePath();
                        // 判断是否是视频
                        if (isVideo(type)) {
                            VideoBean videoBean = new VideoBean();
                            videoBean.setVideoPath(absolutePath);
                            // Each video is opened to extract a frame, so the time taken grows
                            // with the number of videos, and a failed extraction leaves a null
                            // thumbnail.
                            videoBean.setThumbnail(getVideoThumbnail(absolutePath));
                            listVideo.add(videoBean);
                        }
                    }
                }
            }
            return listVideo;
        } else {
            return null;
        }
    }

    /**
     * Runs on a new thread and always calls the listener from that thread, with an empty list if
     * the folder cannot be listed.
     */
    public static void simpleScanningCache(File folder, ScannerListenser scannerListenser) {

        final ArrayList<String> cacheAnimalEntityList = new ArrayList<>();
        final Pattern pattern = Pattern.compile("(.*)\\.([^\\.]*)");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String[] list = folder.list();
                if (list != null) {
                    // Copies into an ArrayList because Arrays.asList is fixed size; the entries of
                    // each subfolder are appended to the list being walked, so the loop visits
                    // them later, walking breadth first without recursion; for example, subfolder
                    // "a" holding "x.png" adds "a/x.png".
                    ArrayList<String> names = new ArrayList<>(Arrays.asList(list));
                    // 遍历所有文件
                    for (int i = 0; i < names.size(); i++) {
                        String s = names.get(i);
                        // s may be a relative path such as "a/x.png", and File resolves it under
                        // folder.
                        File file = new File(folder, s);
                        // 如果是文件夹，就去扫描他的文件夹
                        if (file.isDirectory()) {
                            String[] children = file.list();
                            for (int j = 0; children != null && j < children.length; j++) {
                                names.add(s + File.separator + children[j]);
                            }
                        } else {
                            // Matches on getName, not s, so a subfolder name containing a dot
                            // cannot be taken for part of the extension.
                            Matcher matcher = pattern.matcher(file.getName());
                            if (matcher.matches()) {
                                // 获取到文件名
                                String name = matcher.group(1);
                                // 获取到文件的后缀
                                String type = matcher.group(2);
                                // 拿到内存卡上面文件的路径
                                String absolutePath = file.getAbsolutePath();
                                // 判断是否是图片
                                if (isPhoto(type)) {
                                    cacheAnimalEntityList.add(absolutePath);
                                }
                            }
                        }
                    }
                }
                scannerListenser.scannerSuccess(cacheAnimalEntityList);
            }
        }).start();

    }

    /**
     * 判断是否是图片
     */
    public static boolean isPhoto(String name) {
        if (name != null) {
            // Lowercases first, so "PNG" and "Jpg" also count, and the test is a suffix match on
            // the extension.
            name = name.toLowerCase();
            if (name.endsWith("png") || name.endsWith("jpg")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isVideo(String name) {
        if (name != null) {
            // Same lowercase suffix test as isPhoto, applied to mp4 and 3gp.
            name = name.toLowerCase();
            if (name.endsWith("mp4") || name.endsWith("3gp")) {
                return true;
            }
        }
        return false;
    }


    /**
     * 获取视频的缩略图
     * 通过MediaMetadataRetriever取视频的一帧作为缩略图。
     *
     * @param videoPath 视频的路径
     * @return 视频缩略图，失败时为null
     */
    public static Bitmap getVideoThumbnail(String videoPath) {
        // Returns null when the source cannot be read or no frame is found; the retriever is
        // released in finally on both paths.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }


    public static String getMIMEType(File file) {
        // "*" is returned for any extension not listed below.
        String type = "*";
        String fName = file.getName();
        /* 获取文件的后缀名 */
        String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
        if (end.equals("m4a") || end.equals("mp3") || end.equals("wav")) {
            type = "audio";
        } else if (end.equals("mp4") || end.equals("3gp") || end.equals("wmv")
                || end.equals("ts") || end.equals("rmvb") || end.equals("mov")
                || end.equals("m4v") || end.equals("avi") || end.equals("m3u8")
                || end.equals("3gpp") || end.equals("mkv") || end.equals("flv")
                || end.equals("divx")
                || end.equals("f4v")
                || end.equals("rm")
                || end.equals("asf")
                || end.equals("ram")
                || end.equals("mpg")
                || end.equals("v8")
                || end.equals("swf")
                || end.equals("m2v")
                || end.equals("asx")
                || end.equals("ra") || end.equals("ndivx") || end.equals("xvid")) {
            type = "video";
        } else if (end.equals("jpg") || end.equals("png") || end.equals("jpeg")
                || end.equals("bmp") || end.equals("gif")) {
            type = "image";
        }
        return type;
    }

    public static void creatCacheFolder(Context context) {
        try {
            // If getExternalCacheDir returns null, the exception is caught and logged instead of
            // thrown.
            File file = new File(context.getExternalCacheDir().getAbsolutePath()
                    + "/animal");
            if (!file.exists()) {
                // mkdirs also creates any missing parent folders.
                file.mkdirs();
                Log.e("目录", "创建成功");
            }
        } catch (Exception e) {
            Log.e("创建缓存目录", e.toString());
        }

    }

    public static void creatCacheFolderZip(Context context) {
        try {
            // This is the folder DownLoadFileUtils saves downloaded zips into.
            File file = new File(context.getExternalCacheDir().getAbsolutePath() + "/animalzip");
            if (!file.exists()) {
                file.mkdirs();
                Log.e("目录zip", "创建成功");
            }
        } catch (Exception e) {
            Log.e("创建缓存zip目录", e.toString());
        }
    }


    /**
     * Same as the other two creators but for any path the caller gives.
     */
    public static void creatCacheFolder(String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
                Log.e("目录zip", "创建成功");
            }
        } catch (Exception e) {
            Log.e("创建缓存zip目录", e.toString());
        }
    }


    /**
     * Returns false both when the path does not exist and when checking it throws, for example for
     * a null path.
     */
    public static Boolean isExists(String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

}
