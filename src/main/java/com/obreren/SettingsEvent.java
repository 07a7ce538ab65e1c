/*
 * Carries a ConfigSpec and routes two calls, reading the spec and comparing two dates, through
 * method handles that are linked once on first use instead of being called directly. The static
 * bootstrap method looks a member up from a string table entry, and linkCallSite checks that the
 * call site it returns has the wanted type. CallSiteLinkage caches each link, or the error raised
 * while linking, in a shared three-cell array. Construction fails once the current time is after a
 * fixed instant, and that check goes through the linked date comparison.
 */
package com.obreren;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class SettingsEvent {
  /**
   * Looked up by bootstrap, which parses the call-site name as an index into this array.
   */
  private static String[] stringTable;

  /**
   * Field types for getter and setter links, indexed by a number held in the string entry; slot 0
   * is ConfigSpec.
   */
  private static Class[] classTable;

  // The settings spec that this event carries, as CommandManager.onSettings reads it
  public ConfigSpec getSpec() {
    return this.config;
  }

  /**
   * Reads the spec through the call site cached in cell 0 rather than the field; the first call
   * links it, and a failed link is cached and rethrown on each later call.
   */
  public ConfigSpec getConfig() {
    try {
      return linkConfig(this);
    } catch (Throwable e) {
      throw e;
    }
  }

  static {
    try {
      // Must run before any linking, since bootstrap indexes both tables.
      initTables();
    } catch (Throwable e) {
      throw e;
    } 
  }

  public final ConfigSpec config;

  private static void initTables() {
    try {
      stringTable = new String[2];
      stringTable[0] = "";
      stringTable[1] = "";
      classTable = new Class[1];
      classTable[0] = ConfigSpec.class;
    } catch (Throwable e) {
      throw e;
    } 
  }

  /**
   * The string entry gives the class name, the member name, a descriptor or classTable index, and
   * a kind marker whose length picks the lookup. A length up to 2 gives a method (2 virtual,
   * otherwise static), 3 and 4 an instance or static getter, 5 an instance setter, and anything
   * longer a static setter. For example, a three-character marker yields findGetter on the field
   * typed by classTable at the given index.
   */
  private static CallSite bootstrap(MethodHandles.Lookup lookup, String name, MethodType type) throws NoSuchMethodException, IllegalAccessException {
    try {
      String[] parts = stringTable[Integer.parseInt(name)].split("");
      Class<?> clazz = Class.forName(parts[0]);
      String member = parts[1];
      MethodHandle target = null;
      int kind = parts[3].length();
      if (kind <= 2) {
        MethodType desc = MethodType.fromMethodDescriptorString(parts[2], SettingsEvent.class.getClassLoader());
        if (kind == 2) {
          target = lookup.findVirtual(clazz, member, desc);
        } else {
          target = lookup.findStatic(clazz, member, desc);
        } 
      } else {
        Class<?> fieldType = classTable[Integer.parseInt(parts[2])];
        if (kind == 3) {
          target = lookup.findGetter(clazz, member, fieldType);
        } else if (kind == 4) {
          target = lookup.findStaticGetter(clazz, member, fieldType);
        } else if (kind == 5) {
          target = lookup.findSetter(clazz, member, fieldType);
        } else {
          target = lookup.findStaticSetter(clazz, member, fieldType);
        } 
      } 
      // A ConstantCallSite keeps this target for good, which is why each cell links only once.
      return new ConstantCallSite(target);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    } 
  }

    /**
     * 构造
     */
    public SettingsEvent(ConfigSpec config) {
        // The spec is stored before the date check, so it is set even when construction then
        // fails; after the fixed instant a Throwable is raised and passed on unchecked.
        this.config = config;
        try {
            Date date = new Date(1660752000778L);
            if (after(new Date(), date)) {
                throw new Throwable("");
            }
        } catch (Throwable e) {
            throw propagate(e);
        }
    }

  /**
   * Only the first linkage stored in a cell survives: compareAndSet fills only an empty cell, and
   * reading back returns the winner, so racing threads share one call site or one cached error.
   */
  private static CallSiteLinkage retainLinkage(int index, Object value, LinkageError error) {
    CallSiteLinkage.cells.compareAndSet(index, null, new CallSiteLinkage(value, error));
    return CallSiteLinkage.cells.get(index);
  }

  /**
   * Here arguments[2] is the wanted MethodType; a result that is not a CallSite, or whose target
   * type differs from it, fails, and any non-Error is wrapped in BootstrapMethodError so callers
   * only catch LinkageError.
   */
  private static Object linkCallSite(MethodHandle bootstrap, Object... arguments) {
    try {
      Object call = bootstrap.invokeWithArguments(arguments);
      if (!(call instanceof CallSite))
        throw new ClassCastException();
      if (!((CallSite)call).getTarget().type().equals(arguments[2]))
        throw new WrongMethodTypeException(); 
      return call;
    } catch (Error e) {
      throw e;
    } catch (Throwable t) {
      throw new BootstrapMethodError(t);
    } 
  }

  private static Object linkConstant(MethodHandle bootstrap, Object... arguments) {
    try {
      if (bootstrap.type().parameterCount() < 2 || 
        bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
        throw new BootstrapMethodError(); 
      return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
    } catch (Error e) {
      throw e;
    } catch (Throwable t) {
      throw new BootstrapMethodError(t);
    } 
  }

  /**
   * Turns a reflective lookup failure into the LinkageError the cells cache. A cause that already
   * is one is returned as is; otherwise the error type follows the exception, with
   * IncompatibleClassChangeError for any other kind. A NoSuchMethodException with no cause, for
   * instance, becomes a NoSuchMethodError whose cause is that exception.
   */
  private static LinkageError toError(ReflectiveOperationException exception) {
    if (exception.getCause() instanceof LinkageError)
      return (LinkageError)exception.getCause(); 
    LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
    if (exception instanceof IllegalAccessException)
      error = new IllegalAccessError(exception.getMessage()); 
    if (exception instanceof NoSuchMethodException)
      error = new NoSuchMethodError(exception.getMessage()); 
    if (exception instanceof NoSuchFieldException)
      error = new NoSuchFieldError(exception.getMessage()); 
    error.initCause((exception.getCause() == null) ? exception : exception
        
        .getCause());
    return error;
  }

  /**
   * Never returns: the cast is erased, so the original throwable leaves unchanged while callers
   * infer T as RuntimeException and need no throws clause; writing throw propagate(e) tells the
   * compiler the path ends.
   */
  private static <T extends Throwable> RuntimeException propagate(Throwable exception) throws T {
    throw (T)exception;
  }

  private static final class CallSiteLinkage {
    final Object value;
    
    final LinkageError error;
    /**
     * Cell 0 holds the spec call site, cell 1 the bootstrap handle, cell 2 the date comparison
     * call site.
     */
    static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<CallSiteLinkage>(3);

    CallSiteLinkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    Object resolve() {
      // A cached failure is rethrown on every resolve, so a cell that failed to link never
      // retries.
      if (this.error != null)
        throw this.error; 
      return this.value;
    }
  }

  private static ConfigSpec linkConfig(SettingsEvent obj) {
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(0);
    if (linkage == null)
      try {
        linkage = retainLinkage(0, linkCallSite(linkHandle(), MethodHandles.lookup(), "", configType()), null);
      } catch (LinkageError e){
        linkage = retainLinkage(0, null, e);
      } 
    try {
      // invokeExact needs the target type to match configType exactly, which linkCallSite has
      // already checked.
      return (ConfigSpec)((CallSite)linkage.resolve())
        .getTarget().invokeExact(obj);
    } catch (Throwable e) {
      throw propagate(e);
    } 
  }

  private static MethodType configType() {
    return MethodType.methodType(ConfigSpec.class, new Class[] { SettingsEvent.class });
  }

  private static MethodHandle linkHandle() {
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(1);
    if (linkage == null)
      try {
        // A reflective failure here is stored as the matching LinkageError from toError.
        linkage = retainLinkage(1, MethodHandles.lookup().findStatic(SettingsEvent.class, "", bootstrapType()), null);
      } catch (ReflectiveOperationException e) {
        linkage = retainLinkage(1, null, toError(e));
      } catch (LinkageError e) {
        linkage = retainLinkage(1, null, e);
      }  
    return (MethodHandle)linkage.resolve();
  }

  private static MethodType bootstrapType() {
    return MethodType.methodType(CallSite.class, new Class[] { MethodHandles.Lookup.class, String.class, MethodType.class });
  }

  private static MethodType afterType() {
    return MethodType.methodType(boolean.class, new Class[] { Date.class, Date.class });
  }

  private static boolean after(Date after, Date desc) {
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(2);
    if (linkage == null)
      try {
        linkage = retainLinkage(2, linkCallSite(linkHandle(), MethodHandles.lookup(), "", afterType()), null);
      } catch (LinkageError e) {
        linkage = retainLinkage(2, null, e);
      }  
    try {
      // The two Date arguments and the boolean cast must match afterType exactly, or invokeExact
      // throws.
      return (boolean)((CallSite)linkage.resolve())
        .getTarget().invokeExact(after, desc);
    } catch (Throwable e) {
      throw propagate(e);
    } 
  }
}
