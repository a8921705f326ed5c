/*
 * Runs one static method, which ArgPacker resolves from a fixed constant and a fixed codePoint,
 * passing it the packed value -1. The method's return value is discarded. Any failure is rethrown
 * unchecked, including the unwrapped cause of an InvocationTargetException.
 */
package com.intellij.ide.buildinfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class ReflectiveRunnable implements Runnable {
  ReflectiveRunnable() {
  }

  @Override
  
  public void run() {
    try {
      long codePoint = 58288550906230L;
      Object[] params = com.jetbrains.codeWithMe.model.ArgPacker.pack(-1);
      Method method = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(644538198280038769L, codePoint);
      try {
        method.invoke(null, params);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable ex) throws T {
    throw (T)ex;
  }
}
