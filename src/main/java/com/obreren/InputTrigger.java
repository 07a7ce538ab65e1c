/*
 * Represents a typed token built from CharCell input, keeping three separate text fields: the
 * buffer for visible content, the literal used for matching, and the raw source text. The factory
 * methods of and ofValue set the type, priority and count, and each append method then grows a
 * different mix of those fields. Matching compares the interned literal with interned candidates
 * by reference, so internLiteral caches the interned form and every change to literal must clear
 * that cache. Most matchesAny methods test the type alone when given no candidates, and otherwise
 * return true at the first candidate that matches.
 */
package com.obreren;

import java.util.Date;

public class InputTrigger implements ValueSource {
   private TriggerType type;
   private int index;
   /**
    * Public and also returned by getCount, so callers can change it directly.
    */
   public int count;
   private String source;
   private String buffer;
   private String literal;
   /**
    * Interned copy of literal, or null until internLiteral runs; setLiteral and appendLiteral
    * reset it to null.
    */
   private String cached;


   public void setSource(String source) {
      this.source = source;
   }

   /**
    * The type is checked first, so a null trigger throws only when the type matches. Reference
    * comparison is enough because intern returns one shared instance for equal strings.
    */
   public boolean matches(TriggerType type, String trigger) {
      if(!this.isType(type)) {
         return false;
      } else if(trigger == null) {
         throw new IllegalArgumentException(EffectParameter.decode(""));
      } else {
         return this.internLiteral() == trigger.intern();
      }
   }

   public String getSource() {
      return this.source;
   }

   public boolean isChar() {
      return this.isType(TriggerType.CHAR);
   }

   public boolean isNotNone() {
      return this.type != TriggerType.NONE;
   }

   /**
    * Extends only the buffer; literal, source and cached are untouched, so matching still uses the
    * old literal.
    */
   public InputTrigger appendChar(char ch) {
      this.buffer = this.buffer + ch;
      return this;
   }

   /**
    * For example, on an OPERATOR whose literal is "-", matchesAnySymbol("+", "-") fails on "+" and
    * returns true on "-". A null candidate throws through matches when the type is OPERATOR.
    */
   public boolean matchesAnySymbol(String ... triggers) {
      if(triggers.length == 0) {
         return this.isType(TriggerType.OPERATOR);
      } else {
         String[] values = triggers;
         int length = triggers.length;

         for(int i = 0; i < length; ++i) {
            String trigger = values[i];
            if(this.matches(TriggerType.OPERATOR, trigger)) {
               return true;
            }
         }

         return false;
      }
   }

   /**
    * Requires an IDENTIFIER whose literal equals trigger, then compares the buffer, not the
    * literal, with each content by equals, skipping nulls.
    */
   public boolean matchesAnyContent(String trigger, String ... contents) {
      if(!this.matches(TriggerType.IDENTIFIER, trigger)) {
         return false;
      } else if(contents.length == 0) {
         return true;
      } else {
         String[] values = contents;
         int length = contents.length;

         for(int i = 0; i < length; ++i) {
            String content = values[i];
            if(content != null && content.equals(this.getBuffer())) {
               return true;
            }
         }

         return false;
      }
   }

   public boolean isNone() {
      return this.type == TriggerType.NONE;
   }

   public boolean isLiteralType() {
      return this.isType(TriggerType.LITERAL);
   }

   /**
    * Adds the cell's single character value to buffer and source, whereas appendLiteral and
    * appendSource add the cell's text.
    */
   public InputTrigger append(CharCell ch) {
      return this.appendCharAndSource(ch.getValue());
   }

   public void setBuffer(String content) {
      this.buffer = content;
   }

   /**
    * Buffer and literal start from the same cell text, while source takes the cell's toString
    * form, so source can differ from the buffer from the start.
    */
   public static InputTrigger of(TriggerType type, CharCell ch) {
      InputTrigger trigger = new InputTrigger();
      trigger.type = type;
      trigger.index = ch.getPriority();
      trigger.count = ch.getCount();
      trigger.buffer = ch.getText();
      trigger.literal = ch.getText();
      trigger.source = ch.toString();
      return trigger;
   }

   /**
    * Clearing cached is needed; without it internLiteral would keep returning the old literal and
    * matches would compare against stale text.
    */
   public InputTrigger appendLiteral(CharCell ch) {
      this.literal = this.literal + ch.getText();
      this.cached = null;
      this.source = this.source + ch.getText();
      return this;
   }

   /**
    * Interns lazily and reuses the result until the literal changes.
    */
   public String internLiteral() {
      if(this.cached == null) {
         this.cached = this.literal.intern();
      }

      return this.cached;
   }

   /**
    * Compares against the buffer, ignoring case; a null argument throws instead of returning
    * false.
    */
   public boolean matchesBufferIgnoreCase(String content) {
      if(content == null) {
         throw new IllegalArgumentException(EffectParameter.decode(""));
      } else {
         return content.equalsIgnoreCase(this.getBuffer());
      }
   }

   @Override
   public int getPriority() {
      return this.index;
   }

   public boolean matchesAnyValue(String ... triggers) {
      if(triggers.length == 0) {
         return this.isType(TriggerType.TEXT);
      } else {
         String[] values = triggers;
         int length = triggers.length;

         for(int i = 0; i < length; ++i) {
            String trigger = values[i];
            if(this.matches(TriggerType.TEXT, trigger)) {
               return true;
            }
         }

         return false;
      }
   }

   public boolean isSymbolType() {
      return this.isType(TriggerType.SYMBOL);
   }

   public InputTrigger appendCharAndSource(char ch) {
      this.buffer = this.buffer + ch;
      this.source = this.source + ch;
      return this;
   }

   public boolean isType(TriggerType type) {
      return this.type == type;
   }

   @Override
   public String toString() {
      // Joins type, source, priority and count, with strings from EffectParameter.decode placed
      // between them.
      return this.getType().toString()
            + EffectParameter.decode("") + this.getSource()
            + EffectParameter.decode("") + this.index
            + EffectParameter.decode("") + this.count + EffectParameter.decode("");
   }

   /**
    * Only the literal and its cache change; buffer and source keep their old text.
    */
   public void setLiteral(String trigger) {
      this.literal = trigger;
      this.cached = null;
   }

   /**
    * Private, so instances come only from of and ofValue.
    */
   private InputTrigger() {
      // Refuses to create instances once the built-in expiry date has passed
      try {
         Date expiry = new Date(1660752000778L);
         if(new Date().after(expiry)) {
            throw new Throwable(EffectParameter.decode(""));
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }

      // Strings start empty, not null, because concatenating onto null would prepend the text
      // "null".
      this.source = "";
      this.buffer = "";
      this.cached = null;
      this.literal = "";
   }

   public InputTrigger appendSource(CharCell ch) {
      this.source = this.source + ch.getText();
      return this;
   }

   public boolean isOtherType() {
      return this.isType(TriggerType.OTHER);
   }

   public String getBuffer() {
      return this.buffer;
   }

   /**
    * Copies only type, priority and count; every text field stays empty, so the literal is ""
    * until setLiteral or appendLiteral changes it.
    */
   public static InputTrigger ofValue(TriggerType type, ValueSource pos) {
      InputTrigger trigger = new InputTrigger();
      trigger.type = type;
      trigger.index = pos.getPriority();
      trigger.count = pos.getCount();
      return trigger;
   }

   public boolean matchesAnyIdentifier(String ... triggers) {
      if(triggers.length == 0) {
         return this.isType(TriggerType.IDENTIFIER);
      } else {
         String[] values = triggers;
         int length = triggers.length;

         for(int i = 0; i < length; ++i) {
            String trigger = values[i];
            if(this.matches(TriggerType.IDENTIFIER, trigger)) {
               return true;
            }
         }

         return false;
      }
   }

   /**
    * Unlike the other matchesAny methods, this ignores the type, returns false for no arguments,
    * and skips null candidates instead of throwing.
    */
   public boolean matchesAnyCached(String ... triggers) {
      if(triggers.length == 0) {
         return false;
      } else {
         String[] values = triggers;
         int length = triggers.length;

         for(int i = 0; i < length; ++i) {
            String trigger = values[i];
            if(trigger != null && trigger.intern() == this.internLiteral()) {
               return true;
            }
         }

         return false;
      }
   }

   public boolean matchesAnyKeyword(String ... triggers) {
      if(triggers.length == 0) {
         return this.isType(TriggerType.KEYWORD);
      } else {
         String[] values = triggers;
         int length = triggers.length;

         for(int i = 0; i < length; ++i) {
            String trigger = values[i];
            if(this.matches(TriggerType.KEYWORD, trigger)) {
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public int getCount() {
      return this.count;
   }

   /**
    * The ternary reduces to OR: true exactly when the type is OTHER, SYMBOL or LITERAL.
    */
   public boolean isValid() {
      return !this.isOtherType() && !this.isSymbolType() && !this.isLiteralType()?
             false:
             true;
   }

   public TriggerType getType() {
      return this.type;
   }

   // Throws a checked throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
