/*
 * Static log and logError hand each call to rootTree, which passes it to every Tree in treeArray.
 * treeArray starts as an empty array, so calls do nothing until it holds trees.
 */
package app.log;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NonNls;

public final class Logger {

  public static void log(@NonNls String message, Object... args) {
    rootTree.log(message, args);
  }

  public static void logError(Throwable t) {
    rootTree.logError(t);
  }

  private static final Tree[] EMPTY_TREES = new Tree[0];

  private static final List<Tree> trees = new ArrayList<>();

  /**
   * 接收每条日志的 Tree
   */
  volatile static Tree[] treeArray = EMPTY_TREES;

  /**
   * 转发给 treeArray 中的每个 Tree
   */
  private static final Tree rootTree = new Tree() {
    @Override public void log(String message, Object... args) {
      // The for-each reads the volatile treeArray once, so each call walks one array even if the
      // field is replaced meanwhile.
      for (Tree tree : treeArray) {
        tree.log(message, args);
      }
    }

    @Override public void logError(Throwable t) {
      for (Tree tree : treeArray) {
        tree.logError(t);
      }
    }
  };

  public static abstract class Tree {

    final ThreadLocal<String> explicitTag = new ThreadLocal<String>();

    // 记录普通 info;
    public abstract void log(String message, Object... args);

    // 记录 Error 日志;
    public abstract void logError(Throwable t);
  }
}
