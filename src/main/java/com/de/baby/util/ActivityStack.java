/*
 * Process-wide singleton that keeps the activities pushed to it, in push order. The nested holder
 * class creates the instance on the first getInstance call, and JVM class initialization makes
 * that creation thread-safe. The stack itself is created on the first non-null push, and remove
 * ignores a null activity or an empty or not-yet-created stack.
 */
package com.de.baby.util;

import com.de.baby.base.BasePresenterActivity;

import java.util.Stack;

/**
 * Activity管理类
 *
 */
public class ActivityStack {

    private Stack<BasePresenterActivity> stack;

    private ActivityStack() {
    }

    private static class Holder {
        private static final ActivityStack INSTANCE = new ActivityStack();
    }

    public static ActivityStack getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 添加Activity
     *
     * @param activity 要添加的Activity
     */
    public void push(BasePresenterActivity activity) {
        if (null != activity) {
            if (null == stack) {
                stack = new Stack<>();
            }
            stack.add(activity);
        }
    }

    /**
     * 移除Activity
     *
     * @param activity 要移除的Activity
     */
    public void remove(BasePresenterActivity activity) {
        if (null != activity && null != stack && stack.size() != 0) {
            stack.remove(activity);
        }
    }
}
