/*
 * Streams one animation's frames from animations/<dName>/<n>.png through a small queue of Pixmaps,
 * shared through a lazily made singleton and a static queue. Each getFrame call resets on a new
 * animId or a rewind, then tops the queue up and returns its head. It removes the head when the
 * frame index moves on, and flags GameScreen.isCurrAnimFinished after frameNum frames.
 */
package com.belvalix.billy;

import com.belvalix.framework.Graphics;
import com.belvalix.framework.Pixmap;
import com.belvalix.utils.Array;

public class FrameCache {

    private static FrameCache instance;

    public static synchronized FrameCache getInstance() {
        if (instance == null) {
            instance = new FrameCache();
        }
        return instance;
    }


    public static final Array<Pixmap> preloadQueue = new Array<Pixmap>();

    /**
     * 缓存队列的长度
     */
    int CACHE_NUM = 1;

    /**
     * 每次读入的图片数量
     */
    int ONCE_LOAD_NUM = 1;

    /**
     * 该动画已经加载的图片数量
     */
    int loadedNum = 0;

    /**
     * 该动画已经绘制的图片数量
     */
    int drawedNum = 0;

    /**
     * 当前帧的ID
     */
    int frameId = 0;

    /**
     * 当前帧动画ID
     */
    int currAnimId = 0;

    public Pixmap getFrame(Graphics g, String dName, float animTime,
                           float frameDuration, int animId) {
        // animId改变时,或同一动画从头重播时(animTime回到当前帧之前),需吧已经加载的图片清空,替换为需要播放动画的图片
        if (currAnimId != animId || (int) (animTime / frameDuration) < frameId) {
            // Example of a rewind: frameDuration 0.1, frameId 5 and animTime 0.2 give frame 2,
            // which is less than 5.
            currAnimId = animId;
            frameId = 0;
            drawedNum = 0;
            loadedNum = 0;
            preloadQueue.clear();
        }

        // With CACHE_NUM and ONCE_LOAD_NUM both 1, a frame loads only when the queue is empty, one
        // per call.
        if (preloadQueue.size < CACHE_NUM) {
            int i = 0;
            for (; i < ONCE_LOAD_NUM; i++) {
                if (loadedNum + i >= Consts.frameNum[animId])
                    break;
                Pixmap tmpImg = g.newPixmap("animations/" + dName + "/"
                        + (loadedNum + i) + ".png", Graphics.PixmapFormat.RGB565);
                preloadQueue.add(tmpImg);
            }
            loadedNum += i;
        }

        Pixmap img;
        int tmpFrameId = (int) (animTime / frameDuration);
        if (frameId != tmpFrameId) {
            frameId = tmpFrameId;
            drawedNum++;
            img = preloadQueue.removeIndex(0);
        } else {
            img = preloadQueue.get(0);
        }

        if (drawedNum == Consts.frameNum[animId]) {
            // The counts restart, so the next call with the same animId loads 0.png again.
            drawedNum = 0;
            loadedNum = 0;
            GameScreen.isCurrAnimFinished = true;
        }

        return img;
    }

}
