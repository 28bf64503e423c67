/*
 * Static logging facade over android.util.Log. A global threshold, a default tag and a "debug
 * user" name live in static fields that the setters change for all callers. For each level, the
 * tag-message-throwable method does the filtering and writing; the shorter overloads delegate to
 * it. The *User variants log only when the given user string equals sDebugUser. The log methods
 * dispatch on an explicit DebugLevel.
 */
package com.renvozo.my.skinsdk.util;

import android.support.annotation.Keep;
import android.util.Log;

@Keep
public class MTLog {

  /**
   * VERBOSE is the most permissive threshold, so by default every level is written until
   * setDebugLevel lowers it.
   */
  private static DebugLevel sDebugLevel = DebugLevel.VERBOSE;

  private static String sTag = "MTSKinSDK";
  /**
   * Compared with equals in the *User methods, so a null user argument never matches. setDebugUser
   * rejects null, so this field never is.
   */
  private static String sDebugUser = "DebugUser";

  public static void Print(final String pString) {
    d(pString);
  }

  public static void Print(final String pTag, final String pString) {
    d(pTag, pString);
  }

  /**
   * Ignores the threshold and tag: the trace goes to standard error through printStackTrace.
   */
  public static void PrintError(final Exception pException) {
    pException.printStackTrace();
  }

  public static void d(final String pMessage) {
    MTLog.d(sTag, pMessage, null);
  }

  public static void d(final String pTag, final String pMessage) {
    MTLog.d(pTag, pMessage, null);
  }

  public static void d(final String pTag, final String pMessage, final Throwable pThrowable) {
    // Passes only when the threshold is DEBUG or VERBOSE.
    if (sDebugLevel.isSameOrLessThan(DebugLevel.DEBUG)) {
      // Substitutes "noMsg" so a null message still produces a line.
      final String message = (pMessage != null) ? pMessage : "noMsg";
      if (pThrowable == null) {
        Log.d(pTag, message);
      } else {
        Log.d(pTag, message, pThrowable);
      }
    }
  }

  public static void d(final String pMessage, final Throwable pThrowable) {
    MTLog.d(sTag, pMessage, pThrowable);
  }

  /**
   * Overload resolution picks d(String, Throwable), so sTag is passed as the message and also used
   * as the tag.
   */
  public static void d(final Throwable pThrowable) {
    MTLog.d(sTag, pThrowable);
  }

  public static void dUser(final String pMessage, final String pUser) {
    if (sDebugUser.equals(pUser)) {
      d(pMessage);
    }
  }

  public static void dUser(final String pTag, final String pMessage, final String pUser) {
    if (sDebugUser.equals(pUser)) {
      d(pTag, pMessage);
    }
  }

  public static void dUser(final String pTag, final String pMessage, final Throwable pThrowable,
      final String pUser) {
    if (sDebugUser.equals(pUser)) {
      d(pTag, pMessage, pThrowable);
    }
  }

  /**
   * d(pTag, pThrowable) resolves to the message-first overload, so pTag is logged as the message
   * under sTag. The vUser, wUser and iUser forms with the same shape behave alike.
   */
  public static void dUser(final String pTag, final Throwable pThrowable, final String pUser) {
    if (sDebugUser.equals(pUser)) {
      d(pTag, pThrowable);
    }
  }

  public static void e(final String pMessage) {
    MTLog.e(sTag, pMessage, null);
  }

  public static void e(final String pTag, final String pMessage) {
    MTLog.e(pTag, pMessage, null);
  }

  public static void e(final String pTag, final String pMessage, final Throwable pThrowable) {
    // ERROR is the lowest real level, so this passes for every threshold except NONE.
    if (sDebugLevel.isSameOrLessThan(DebugLevel.ERROR)) {
      final String message = (pMessage != null) ? pMessage : "noMsg";
      if (pThrowable == null) {
        Log.e(pTag, message);
      } else {
        Log.e(pTag, message, pThrowable);
      }
    }
  }

  public static void e(final String pTag, final Throwable pThrowable) {
    // A null message reaches the writer, so the line reads "noMsg" followed by the trace.
    MTLog.e(pTag, null, pThrowable);
  }

  public static void e(final Throwable pThrowable) {
    MTLog.e(sTag, pThrowable);
  }

  public static void eUser(final String pMessage, final String pUser) {
    if (sDebugUser.equals(pUser)) {
      e(pMessage);
    }
  }

  public static void eUser(final String pTag, final String pMessage, final String pUser) {
    if (sDebugUser.equals(pUser)) {
      e(pTag, pMessage);
    }
  }

  public static void eUser(final String pTag, final String pMessage, final Throwable pThrowable,
      final String pUser) {
    if (sDebugUser.equals(pUser)) {
      e(pTag, pMessage, pThrowable);
    }
  }

  /**
   * Unlike the other levels, e(String, Throwable) treats its first argument as a tag, so pTag is
   * used as the tag here.
   */
  public static void eUser(final String pTag, final Throwable pThrowable, final String pUser) {
    if (sDebugUser.equals(pUser)) {
      e(pTag, pThrowable);
    }
  }

  public static void eUser(final Throwable pThrowable, final String pUser) {
    if (sDebugUser.equals(pUser)) {
      e(pThrowable);
    }
  }

  public static DebugLevel getDebugLevel() {
    return sDebugLevel;
  }

  public static String getTag() {
    return sTag;
  }

  public static void i(final String pMessage) {
    MTLog.i(sTag, pMessage, null);
  }

  public static void i(final String pTag, final String pMessage) {
    MTLog.i(pTag, pMessage, null);
  }

  public static void i(final String pTag, final String pMessage, final Throwable pThrowable) {
    if (sDebugLevel.isSameOrLessThan(DebugLevel.INFO)) {
      final String message = (pMessage != null) ? pMessage : "noMsg";

      if (pThrowable == null) {
        Log.i(pTag, message);
      } else {
        Log.i(pTag, message, pThrowable);
      }
    }
  }

  /**
   * The first argument is a message, logged under the default tag.
   */
  public static void i(final String pMessage, final Throwable pThrowable) {
    MTLog.i(sTag, pMessage, pThrowable);
  }

  public static void iUser(final String pMessage, final String pUser) {
    if (sDebugUser.equals(pUser)) {
      i(pMessage);
    }
  }

  public static void iUser(final String pTag, final String pMessage, final String pUser) {
    if (sDebugUser.equals(pUser)) {
      i(pTag, pMessage);
    }
  }

  public static void iUser(final String pTag, final String pMessage, final Throwable pThrowable,
      final String pUser) {
    if (sDebugUser.equals(pUser)) {
      i(pTag, pMessage, pThrowable);
    }
  }

  public static void iUser(final String pTag, final Throwable pThrowable, final String pUser) {
    if (sDebugUser.equals(pUser)) {
      i(pTag, pThrowable);
    }
  }

  /**
   * NONE writes nothing. Other cases call the matching level method, which still applies the
   * global threshold, so log(DEBUG, ...) is dropped when the threshold is INFO.
   */
  public static void log(final DebugLevel pDebugLevel, final String pMessage) {
    switch (pDebugLevel) {
      case NONE:
        break;
      case VERBOSE:
        MTLog.v(pMessage);
        break;
      case INFO:
        MTLog.i(pMessage);
        break;
      case DEBUG:
        MTLog.d(pMessage);
        break;
      case WARNING:
        MTLog.w(pMessage);
        break;
      case ERROR:
        MTLog.e(pMessage);
        break;
    }
  }

  public static void log(final DebugLevel pDebugLevel, final String pTag, final String pMessage) {
    switch (pDebugLevel) {
      case NONE:
        break;
      case VERBOSE:
        MTLog.v(pTag, pMessage);
        break;
      case INFO:
        MTLog.i(pTag, pMessage);
        break;
      case DEBUG:
        MTLog.d(pTag, pMessage);
        break;
      case WARNING:
        MTLog.w(pTag, pMessage);
        break;
      case ERROR:
        MTLog.e(pTag, pMessage);
        break;
    }
  }

  public static void log(final DebugLevel pDebugLevel, final String pTag, final String pMessage,
      final Throwable pThrowable) {
    switch (pDebugLevel) {
      case NONE:
        break;

      case VERBOSE:
        MTLog.v(pTag, pMessage, pThrowable);
        break;

      case INFO:
        MTLog.i(pTag, pMessage, pThrowable);
        break;

      case DEBUG:
        MTLog.d(pTag, pMessage, pThrowable);
        break;

      case WARNING:
        MTLog.w(pTag, pMessage, pThrowable);
        break;

      case ERROR:
        MTLog.e(pTag, pMessage, pThrowable);
        break;
    }
  }

  public static void log(final DebugLevel pDebugLevel, final String pMessage,
      final Throwable pThrowable) {
    switch (pDebugLevel) {
      case NONE:
        break;

      case VERBOSE:
        MTLog.v(pMessage, pThrowable);
        break;

      case INFO:
        MTLog.i(pMessage, pThrowable);
        break;

      case DEBUG:
        MTLog.d(pMessage, pThrowable);
        break;

      case WARNING:
        MTLog.w(pMessage, pThrowable);
        break;

      case ERROR:
        // The tag is passed explicitly because e(String, Throwable) takes a tag, whereas the other
        // cases here use message-first overloads.
        MTLog.e(sTag, pMessage, pThrowable);
        break;
    }
  }

  public static void setDebugLevel(final DebugLevel pDebugLevel) {
    // Every level method calls isSameOrLessThan on sDebugLevel, so a null level would make each
    // later log call throw.
    if (pDebugLevel == null) {
      throw new IllegalArgumentException("pDebugLevel must not be null!");
    } else {
      sDebugLevel = pDebugLevel;
    }
  }

  public static void setDebugTag(final String pDebugTag) {
    sTag = pDebugTag;
  }

  public static void setDebugUser(final String pUser) {
    if (pUser == null) {
      throw new IllegalArgumentException("pDebugUser must not be null!");
    } else {
      sDebugUser = pUser;
    }
  }

  /**
   * Alias of setDebugTag; both replace the default tag used by the overloads without a tag
   * argument.
   */
  public static void setTag(final String pTag) {
    setDebugTag(pTag);
  }

  public static void v(final String pMessage) {
    MTLog.v(sTag, pMessage, null);
  }

  public static void v(final String pTag, final String pMessage) {
    MTLog.v(pTag, pMessage, null);
  }

  /**
   * VERBOSE is the highest level, so only a VERBOSE threshold lets these lines through.
   */
  public static void v(final String pTag, final String pMessage, final Throwable pThrowable) {
    if (sDebugLevel.isSameOrLessThan(DebugLevel.VERBOSE)) {
      final String message = (pMessage != null) ? pMessage : "noMsg";
      if (pThrowable == null) {
        Log.v(pTag, message);
      } else {
        Log.v(pTag, message, pThrowable);
      }
    }
  }

  public static void v(final String pMessage, final Throwable pThrowable) {
    MTLog.v(sTag, pMessage, pThrowable);
  }

  public static void vUser(final String pMessage, final String pUser) {
    if (sDebugUser.equals(pUser)) {
      v(pMessage);
    }
  }

  public static void vUser(final String pTag, final String pMessage, final String pUser) {
    if (sDebugUser.equals(pUser)) {
      v(pTag, pMessage);
    }
  }

  public static void vUser(final String pTag, final String pMessage, final Throwable pThrowable,
      final String pUser) {
    if (sDebugUser.equals(pUser)) {
      v(pTag, pMessage, pThrowable);
    }
  }

  public static void vUser(final String pTag, final Throwable pThrowable, final String pUser) {
    if (sDebugUser.equals(pUser)) {
      v(pTag, pThrowable);
    }
  }

  public static void w(final String pMessage) {
    MTLog.w(sTag, pMessage, null);
  }

  public static void w(final String pTag, final String pMessage) {
    MTLog.w(pTag, pMessage, null);
  }

  public static void w(final String pTag, final String pMessage, final Throwable pThrowable) {
    // Passes for WARNING, INFO, DEBUG or VERBOSE thresholds.
    if (sDebugLevel.isSameOrLessThan(DebugLevel.WARNING)) {
      final String message = (pMessage != null) ? pMessage : "noMsg";
      if (pThrowable == null) {
        Log.w(pTag, message);
      } else {
        Log.w(pTag, message, pThrowable);
      }
    }
  }

  public static void w(final String pMessage, final Throwable pThrowable) {
    MTLog.w(sTag, pMessage, pThrowable);
  }

  public static void w(final Throwable pThrowable) {
    MTLog.w("", pThrowable);
  }

  public static void wUser(final String pMessage, final String pUser) {
    if (sDebugUser.equals(pUser)) {
      w(pMessage);
    }
  }

  public static void wUser(final String pTag, final String pMessage, final String pUser) {
    if (sDebugUser.equals(pUser)) {
      w(pTag, pMessage);
    }
  }

  public static void wUser(final String pTag, final String pMessage, final Throwable pThrowable,
      final String pUser) {
    if (sDebugUser.equals(pUser)) {
      w(pTag, pMessage, pThrowable);
    }
  }

  public static void wUser(final String pTag, final Throwable pThrowable, final String pUser) {
    if (sDebugUser.equals(pUser)) {
      w(pTag, pThrowable);
    }
  }

  public static void wUser(final Throwable pThrowable, final String pUser) {
    if (sDebugUser.equals(pUser)) {
      w(pThrowable);
    }
  }

  /**
   * Declaration order fixes the ordinals used by compareTo, from NONE as 0 up to VERBOSE as 5, so
   * lower ordinals mean fewer messages are written.
   */
  @Keep
  public enum DebugLevel implements Comparable<DebugLevel> {
    NONE,
    ERROR,
    WARNING,
    INFO,
    DEBUG,
    VERBOSE;

    /**
     * True when this threshold's ordinal is at least the message level's. Example: a WARNING
     * threshold (2) passes ERROR (1) and WARNING (2) but blocks INFO (3). A NONE threshold (0)
     * blocks even ERROR (1).
     */
    public final boolean isSameOrLessThan(final DebugLevel pDebugLevel) {
      if (this.compareTo(pDebugLevel) < 0) {
        return false;
      }
      return true;
    }
  }

}
