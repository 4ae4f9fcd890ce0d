/*
 * Builds the preview-image lists for two galleries, each entry carrying a large, medium and small
 * image URL, a lock flag and an unselected state. The entry lists come from a lazily created
 * single instance reached through getIstance. Each call builds a new list of new entries, so a
 * caller can change selection or lock state without affecting later calls.
 */
package com.caltenex.tapplay.utils;

import com.caltenex.tapplay.entity.TeXiaoCorresPondenceEntity;

import java.util.ArrayList;
import java.util.List;

public class ActionUtils {
    //单例对象
    private static volatile ActionUtils istance = null;

    private ActionUtils() {
    }

    /***
     * 获取单例对象
     */
    public static ActionUtils getIstance() {
        // Locks only while the instance is still null; the inner check stops a second thread from
        // creating a duplicate after it waits on the lock.
        if (istance == null) {
            synchronized (ActionUtils.class) {
                if (istance == null) {
                    istance = new ActionUtils();
                }
            }
        }
        return istance;
    }

    /***
     * 碎屏特效屏幕【有锁】
     */
    public List<TeXiaoCorresPondenceEntity> getScreenListConfig() {
        // Builds six fixed entries in which the number in each URL matches the entry's position, 1
        // to 6, and only the image size prefix differs between the three URLs.
        List<TeXiaoCorresPondenceEntity> entityList = new ArrayList<>();
        TeXiaoCorresPondenceEntity entity1 = new TeXiaoCorresPondenceEntity();
        // The first three entries get lock flag 1.
        entity1.setIsLocked(1);
        entity1.setMaxMapPreview("http://assets.example/screen/maxguitu1.png");
        entity1.setPreviewOfMediumGraph("http://assets.example/screen/midguitu1.png");
        entity1.setSmallMapPreview("http://assets.example/screen/guitu1.png");
        // Every entry starts unselected, so a fresh list never shows a prior selection.
        entity1.setSelect(false);
        entityList.add(entity1);


        TeXiaoCorresPondenceEntity entity2 = new TeXiaoCorresPondenceEntity();
        entity2.setIsLocked(1);
        entity2.setMaxMapPreview("http://assets.example/screen/maxguitu2.png");
        entity2.setPreviewOfMediumGraph("http://assets.example/screen/midguitu2.png");
        entity2.setSmallMapPreview("http://assets.example/screen/guitu2.png");
        entity2.setSelect(false);
        entityList.add(entity2);


        TeXiaoCorresPondenceEntity entity3 = new TeXiaoCorresPondenceEntity();
        entity3.setIsLocked(1);
        entity3.setMaxMapPreview("http://assets.example/screen/maxguitu3.png");
        entity3.setPreviewOfMediumGraph("http://assets.example/screen/midguitu3.png");
        entity3.setSmallMapPreview("http://assets.example/screen/guitu3.png");
        entity3.setSelect(false);
        entityList.add(entity3);

        TeXiaoCorresPondenceEntity entity4 = new TeXiaoCorresPondenceEntity();
        // From the fourth entry onward the lock flag is 0.
        entity4.setIsLocked(0);
        entity4.setMaxMapPreview("http://assets.example/screen/maxguitu4.png");
        entity4.setPreviewOfMediumGraph("http://assets.example/screen/midguitu4.png");
        entity4.setSmallMapPreview("http://assets.example/screen/guitu4.png");
        entity4.setSelect(false);
        entityList.add(entity4);

        TeXiaoCorresPondenceEntity entity5 = new TeXiaoCorresPondenceEntity();
        entity5.setIsLocked(0);
        entity5.setMaxMapPreview("http://assets.example/screen/maxguitu5.png");
        entity5.setPreviewOfMediumGraph("http://assets.example/screen/midguitu5.png");
        entity5.setSmallMapPreview("http://assets.example/screen/guitu5.png");
        entity5.setSelect(false);
        entityList.add(entity5);

        TeXiaoCorresPondenceEntity entity6 = new TeXiaoCorresPondenceEntity();
        entity6.setIsLocked(0);
        entity6.setMaxMapPreview("http://assets.example/screen/maxguitu6.png");
        entity6.setPreviewOfMediumGraph("http://assets.example/screen/midguitu6.png");
        entity6.setSmallMapPreview("http://assets.example/screen/guitu6.png");
        entity6.setSelect(false);
        entityList.add(entity6);

        // A new list on each call, so changes made by the caller stay local.
        return entityList;
    }

    /***
     * 碎屏图片
     *
     * @return
     */
    public List<TeXiaoCorresPondenceEntity> getCrackScreenListConfig() {

        // Builds twelve entries in a loop instead of writing each one out by hand.
        List<TeXiaoCorresPondenceEntity> entityList = new ArrayList<>();
        // Because the bound is strict, i runs from 1 to 12, and i becomes part of every file name;
        // for i = 5 the URLs end in maxcrack5.png, midcrack5.png and smallcrack5.png.
        for (int i = 1; i < 13; i++) {
            TeXiaoCorresPondenceEntity entity = new TeXiaoCorresPondenceEntity();
            entity.setMaxMapPreview("http://assets.example/screen/maxcrack" + i + ".png");
            entity.setPreviewOfMediumGraph("http://assets.example/screen/midcrack" + i + ".png");
            entity.setSmallMapPreview("http://assets.example/screen/smallcrack" + i + ".png");
            // Entries 1 to 3 and 10 to 12 get lock flag 0 and entries 4 to 9 get 1; for example, i
            // = 7 falls to the else branch and gets 1.
            if (i == 1 || i == 2 || i == 3 || i == 10 || i == 11 || i == 12) {
                entity.setIsLocked(0);
            } else {
                entity.setIsLocked(1);
            }
            entity.setSelect(false);
            entityList.add(entity);
        }

        return entityList;
    }

}
