/*
 * Builds, once at class load, a table from each KeyType ordinal to a fixed case number from 1 to
 * 21, assigned in the order listed in the static block.
 */
package unnamed;

/**
 * Maps KeyType ordinals to the case indices used when switching over KeyType.
 */
public class KeyTypeOrdinalMap
{
  /**
   * Sized to the enum's constant count at run time; any ordinal not assigned below stays 0, a
   * value no listed constant receives, so 0 marks an unmapped key type.
   */
  public static final int[] KEY_TYPE_MAP = new int[KeyType.values().length];

  static
  {
    // Each assignment has its own try, so a constant absent from KeyType at run time raises
    // NoSuchFieldError and skips only that entry, leaving it 0 while the rest still load.
    try
    {
      KEY_TYPE_MAP[KeyType.DT.ordinal()] = 1;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      KEY_TYPE_MAP[KeyType.FC.ordinal()] = 2;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      KEY_TYPE_MAP[KeyType.PK.ordinal()] = 3;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      KEY_TYPE_MAP[KeyType.SC.ordinal()] = 4;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      KEY_TYPE_MAP[KeyType.SS.ordinal()] = 5;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      KEY_TYPE_MAP[KeyType.SX.ordinal()] = 6;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      KEY_TYPE_MAP[KeyType.SP.ordinal()] = 7;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      KEY_TYPE_MAP[KeyType.TS.ordinal()] = 8;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      KEY_TYPE_MAP[KeyType.SA.ordinal()] = 9;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      KEY_TYPE_MAP[KeyType.SY.ordinal()] = 10;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      KEY_TYPE_MAP[KeyType.CA.ordinal()] = 11;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      KEY_TYPE_MAP[KeyType.EX.ordinal()] = 12;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      KEY_TYPE_MAP[KeyType.ST.ordinal()] = 13;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      KEY_TYPE_MAP[KeyType.SF.ordinal()] = 14;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      KEY_TYPE_MAP[KeyType.SL.ordinal()] = 15;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      KEY_TYPE_MAP[KeyType.BS.ordinal()] = 16;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      KEY_TYPE_MAP[KeyType.AV.ordinal()] = 17;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      KEY_TYPE_MAP[KeyType.UT.ordinal()] = 18;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      KEY_TYPE_MAP[KeyType.IE.ordinal()] = 19;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      KEY_TYPE_MAP[KeyType.WP.ordinal()] = 20;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      // WB gets the highest value; for example, KEY_TYPE_MAP[KeyType.WB.ordinal()] yields 21,
      // which selects case 21 in a switch.
      KEY_TYPE_MAP[KeyType.WB.ordinal()] = 21;
    }
    catch (NoSuchFieldError e) {}
  }
}
