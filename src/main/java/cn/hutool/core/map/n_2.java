/*
 * Copies one key/value pair into a held Bundle, choosing the put method by the value's runtime
 * type. The switch has only a default branch, so the type code does not change the behaviour.
 */
package cn.hutool.core.map;

import android.os.Bundle;

import java.util.function.BiConsumer;

import app.common.AppLogger;
import app.tasks.FacebookTrackHandler;

public final class n_2 implements BiConsumer {
    public final Object b;
    public final int a;

    public n_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void accept(Object k, Object v) {
        switch (a) {
            default:
                Bundle bd = (Bundle) this.b;
                String key = (String) k;
                Object objValue = v;
                AppLogger log = FacebookTrackHandler.logger;
                // Integers and Strings keep their type, and a Boolean becomes an int: true gives
                // 1, false gives 0. Float, Double and Long are stored as their String.valueOf
                // text, so 2.5f becomes "2.5" and 10L becomes "10". Any other type, or a null
                // value, matches no branch and is not written.
                if (objValue instanceof Integer) {
                    bd.putInt(key, (Integer) objValue);
                } else if (objValue instanceof String) {
                    bd.putString(key, (String) objValue);
                } else if (objValue instanceof Boolean) {
                    bd.putInt(key, (Boolean) objValue ? 1 : 0);
                } else if (objValue instanceof Float) {
                    bd.putString(key, String.valueOf(objValue));
                } else if (objValue instanceof Double) {
                    bd.putString(key, String.valueOf(objValue));
                } else if (objValue instanceof Long) {
                    bd.putString(key, String.valueOf(objValue));
                }
        }
    }

}
