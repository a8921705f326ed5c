/*
 * Reflective bean mapping: forClass walks a class and its superclasses and keeps each instance
 * field that has a public getter and a matching setter, recording its name, type and both methods.
 * The key parameters of the accessors are ignored.
 */
package com.jetbrains.codeWithMe.rpc;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * One bean property of a mapped class: a field with its getter and setter, written as an element of the field's name.
 */
final class ElementBinding {
  private final String name;
  private final Class<?> type;
  private final Method getter;
  private final Method setter;

  private ElementBinding(String name, Class<?> type, Method getter, Method setter) {
    this.name = name;
    this.type = type;
    this.getter = getter;
    this.setter = setter;
  }

  // The properties of the class, superclass fields first; fields without both accessors are skipped.
  static List<ElementBinding> forClass(long key, Class<?> clazz) {
    List<ElementBinding> result = new ArrayList<>();
    // Recursion stops here, so Object adds no properties.
    if (clazz == null || clazz == Object.class) return result;
    result.addAll(forClass(key, clazz.getSuperclass()));
    for (Field field : clazz.getDeclaredFields()) {
      int modifiers = field.getModifiers();
      // Static, transient and synthetic fields, such as an inner class's outer reference, are
      // skipped.
      if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) continue;
      String suffix = Character.toUpperCase(field.getName().charAt(0)) + field.getName().substring(1);
      Method getter = findMethod(clazz, "get" + suffix);
      // The is prefix is tried only for boolean or Boolean fields, and only when no get method
      // exists.
      if (getter == null && (field.getType() == boolean.class || field.getType() == Boolean.class)) {
        getter = findMethod(clazz, "is" + suffix);
      }
      // The setter must take exactly the field's declared type; for a field count, setCount(int)
      // is looked up.
      Method setter = findMethod(clazz, "set" + suffix, field.getType());
      if (getter != null && setter != null) {
        result.add(new ElementBinding(field.getName(), field.getType(), getter, setter));
      }
    }
    return result;
  }

  private static Method findMethod(Class<?> clazz, String name, Class<?>... parameters) {
    try {
      // getMethod sees public methods only, inherited ones included.
      return clazz.getMethod(name, parameters);
    } catch (NoSuchMethodException e) {
      return null;
    }
  }

  String getName(long key) {
    return name;
  }

  Class<?> getType(int keyHigh, int keyMid, short keyLow) {
    return type;
  }

  Method getGetter(long key) {
    return getter;
  }

  Method getSetter(long key) {
    return setter;
  }
}
