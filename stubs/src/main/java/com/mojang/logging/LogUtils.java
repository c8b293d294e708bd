// Stand-in for Minecraft 1.20.1's LogUtils (not the game's code): hands out an slf4j logger for the calling class.
package com.mojang.logging;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
public class LogUtils {
    public static Logger getLogger() { return LoggerFactory.getLogger(StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass()); }
}
