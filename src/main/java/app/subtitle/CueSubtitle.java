/*
 * Holds a fixed list of WebVTT cues and answers a player's timing queries about them. The
 * constructor copies the cues, stores each cue's start and end as a pair, and keeps a sorted copy
 * of all those times as the event timeline. Event-time lookups read the sorted array. getCues
 * scans the paired array for the cues active at a given time and gives line positions to those
 * that lack one.
 */
package app.subtitle;

import com.google.android.exoplayer2.text.Cue;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.text.webvtt.WebvttCueInfo;

public final class CueSubtitle implements Subtitle {

  public final List<WebvttCueInfo> timedCues;
  /**
   * Entry 2i is cue i's start and 2i+1 its end, in the same order as timedCues.
   */
  public final long[] interleavedTimes;
  /**
   * Starts and ends are merged in ascending order, with duplicates kept.
   */
  public final long[] sortedTimes;

  public CueSubtitle(List<WebvttCueInfo> cues) {
    this.timedCues = Collections.unmodifiableList(new ArrayList<>(cues));

    interleavedTimes = new long[cues.size() * 2];
    for (int i = 0; i < cues.size(); i++) {
      WebvttCueInfo cue = cues.get(i);
      int index = i * 2;
      interleavedTimes[index] = cue.startTimeUs;
      interleavedTimes[index + 1] = cue.endTimeUs;
    }
    sortedTimes = Arrays.copyOf(interleavedTimes, interleavedTimes.length);
    Arrays.sort(sortedTimes);
  }

  // Subtitle implementation.

  @Override
  public int getNextEventTimeIndex(long timeUs) {
    // The search returns the first time strictly greater than timeUs: for {1000, 2000, 2000,
    // 5000}, timeUs 2000 gives index 3, and timeUs 5000 gives 4, which becomes -1.
    int index = Util.binarySearchCeil(sortedTimes, timeUs, false, false);
    return index < sortedTimes.length ? index : -1;
  }

  @Override
  public int getEventTimeCount() {
    return sortedTimes.length;
  }

  @Override
  public long getEventTime(int index) {
    Assertions.checkArgument(index >= 0);
    Assertions.checkArgument(index < sortedTimes.length);
    return sortedTimes[index];
  }

  @Override
  public List<Cue> getCues(long timeUs) {
    List<Cue> cuesAtTime = new ArrayList<>();
    List<WebvttCueInfo> directionlessCues = new ArrayList<>();
    for (int i = 0; i < timedCues.size(); i++) {
      // The start is inclusive and the end exclusive, so a cue spanning 1000 to 3000 is not active
      // at 3000.
      if (interleavedTimes[i * 2] <= timeUs && timeUs < interleavedTimes[(i * 2) + 1]) {
        WebvttCueInfo timedCue = timedCues.get(i);
        if (timedCue.cue.line == Cue.DIMEN_UNSET) {
          directionlessCues.add(timedCue);
        } else {
          cuesAtTime.add(timedCue.cue);
        }
      }
    }
    // Cues without a set value get negative line numbers in start-time order: the earliest gets -1.
    Collections.sort(directionlessCues, (a, b) -> Long.compare(a.startTimeUs, b.startTimeUs));
    // These cues are appended after the positioned ones. For example, unset cues starting at 1000
    // and 500 get lines -2 and -1.
    for (int i = 0; i < directionlessCues.size(); i++) {
      cuesAtTime.add(
          directionlessCues
              .get(i)
              .cue
              .buildUpon()
              .setLine(-1 - i, Cue.LINE_TYPE_NUMBER)
              .build());
    }
    return cuesAtTime;
  }

}
