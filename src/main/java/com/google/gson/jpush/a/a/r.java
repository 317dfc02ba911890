package com.google.gson.jpush.a.a;

import java.io.IOException;
import java.lang.reflect.Field;

final class r extends t {
  final Field c;
  final boolean e;
  final com.google.gson.jpush.al<?> a;
  final com.google.gson.jpush.b.a d;
  final com.google.gson.jpush.k b;
  final q f;

  r(q outer,
      String name, boolean serialized, boolean deserialized,
      com.google.gson.jpush.k context, Field field, com.google.gson.jpush.b.a fieldType, boolean isPrimitive) {
    super(name, serialized, deserialized);
    this.f = outer;
    this.b = context;
    this.c = field;
    this.d = fieldType;
    this.e = isPrimitive;
    this.a = q.access$6300(outer, context, field, fieldType);
  }

  // A null read into a primitive field leaves the field unchanged.
  @Override final void a(com.google.gson.jpush.c.a reader, Object o)
      throws IllegalAccessException {
    Object fieldValue = a.a(reader);
    if (fieldValue != null || !e) {
      c.set(o, fieldValue);
    }
  } 

  @Override final void a(com.google.gson.jpush.c.d writer, Object o) 
      throws IOException, IllegalAccessException {
    Object fieldValue = c.get(o);
    @SuppressWarnings({"unchecked", "rawtypes"})
        y comp = new y(b, a, d.b());
    comp.a(writer, fieldValue);

  }

  @Override public final boolean a(Object value) throws IllegalAccessException {
    return h && c.get(value) != value;
  }
}
