/*
 * Writes chapter, lesson and learn-log rows through the DaoSession from DbManager, clears the
 * session's cache, and reads them back. A chapter must return only the lessons carrying its own
 * id, and a second learn log under the same key must replace the first.
 */
package com.brarevo.course.bean.db;

import com.brarevo.course.DbManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The app's database opens through DbManager; rows go in and come back as the caches use them. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void chaptersWithLessonsAndLearnLog() {
        DaoSession session = DbManager.getInstance().getDaoSession();
        session.getBstcLearnChapterDao().insertOrReplace(new BstcLearnChapter("ch1", "c1", "Intro", "I", "1", 90, 2));
        session.getBstcLearnLessonDao().insertOrReplaceInTx(Arrays.asList(
                new BstcLearnLesson("l1", "c1", "ch1", "One", "1", "video", 30, null, 1),
                new BstcLearnLesson("l2", "c1", "ch2", "Two", "2", "video", 40, "r", 2)));
        // clear drops cached entities, so load and getLessons below must read rows back from the
        // database, not return the objects just inserted.
        session.clear();

        BstcLearnChapter chapter = session.getBstcLearnChapterDao().load("ch1");
        assertEquals(90, chapter.getDuration());
        List<BstcLearnLesson> lessons = chapter.getLessons();
        // l2 carries chapter id ch2, so only l1 belongs to ch1.
        assertEquals(1, lessons.size());
        assertEquals("One", lessons.get(0).getName());

        // keyed as ContentCacheImpl.saveLearnLog/loadLearnLog do: user id + lesson id
        BstcLearnLogDao logs = session.getBstcLearnLogDao();
        // Both inserts use the key u1 + l1 = u1l1, so the second replaces the first: one row
        // remains, holding index 2 and position 1500.
        logs.insertOrReplace(new BstcLearnLog("u1" + "l1", "c1", 0, 500));
        logs.insertOrReplace(new BstcLearnLog("u1" + "l1", "c1", 2, 1500));
        session.clear();
        BstcLearnLog log = logs.load("u1l1");
        assertEquals(1, logs.count());
        assertEquals("c1", log.getLessonId());
        assertEquals(2, log.getLastIndex());
        assertEquals(1500, log.getLastPosition());
    }
}
