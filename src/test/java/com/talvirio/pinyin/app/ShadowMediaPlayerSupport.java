package com.talvirio.pinyin.app;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** Gives every clip media info, so MediaPlayer.create returns a player, and records what was played. */
public final class ShadowMediaPlayerSupport {
    public static final List<String> played = new ArrayList<>();

    public static void capture() {
        played.clear();
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> {
            try {
                java.lang.reflect.Field f = DataSource.class.getDeclaredField("dataSource");
                f.setAccessible(true);
                played.add((String) f.get(ds));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            return new ShadowMediaPlayer.MediaInfo(200, 0);
        });
    }

    /** The raw resource id of the clip created last, or 0. */
    public static int lastResource() {
        if (played.isEmpty()) return 0;
        String s = played.get(played.size() - 1);
        return Integer.parseInt(s.replaceAll("\\D*(\\d+)$", "$1"));
    }
}
