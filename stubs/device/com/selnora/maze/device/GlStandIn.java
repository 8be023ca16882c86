// Part of the device stand-in (compiled with the tests): a GL20 without a GPU. Create and gen calls
// hand out increasing ids, shader compile and program link report success, other queries answer 0,
// and drawing does nothing.
package com.selnora.maze.device;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.Buffer;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

final class GlStandIn {
    private GlStandIn() {
    }

    static GL20 create() {
        AtomicInteger ids = new AtomicInteger(1);
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    Class<?> type = method.getReturnType();
                    if (name.startsWith("glGen") && args != null && args.length > 0 && args[args.length - 1] instanceof IntBuffer) {
                        IntBuffer out = (IntBuffer) args[args.length - 1];
                        int count = args.length > 1 ? (Integer) args[0] : out.remaining();
                        for (int i = 0; i < count; i++) {
                            out.put(out.position() + i, ids.getAndIncrement());
                        }
                        return null;
                    }
                    if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                        int pname = (Integer) args[1];
                        IntBuffer out = (IntBuffer) args[2];
                        boolean ok = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS;
                        out.put(out.position(), ok ? 1 : 0);
                        return null;
                    }
                    if (name.equals("glGetIntegerv") && args[1] instanceof IntBuffer) {
                        IntBuffer out = (IntBuffer) args[1];
                        // Only GL_MAX_TEXTURE_SIZE gets a value here, a fixed 4096, while a real
                        // GL reports the device's own limit and answers the other queries as well.
                        out.put(out.position(), (Integer) args[0] == GL20.GL_MAX_TEXTURE_SIZE ? 4096 : 0);
                        return null;
                    }
                    if (name.equals("glGetString")) {
                        // Every name gets this same text, while a real GL answers GL_VENDOR,
                        // GL_RENDERER and GL_VERSION separately.
                        return "OpenGL ES 2.0 stand-in";
                    }
                    if (name.startsWith("glGet") && name.endsWith("InfoLog")) {
                        return "";
                    }
                    if (type == int.class) {
                        return name.startsWith("glCreate") || name.startsWith("glGen") ? ids.getAndIncrement() : 0;
                    }
                    if (type == boolean.class) {
                        return false;
                    }
                    if (type == float.class) {
                        return 0f;
                    }
                    if (type == String.class) {
                        return "";
                    }
                    return null;
                });
    }
}
