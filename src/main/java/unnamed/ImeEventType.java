/*
 * Declares an enum of twenty-one constants with no fields or methods.
 */
package unnamed;

public enum ImeEventType {
    PK, SC, SS, SX, SP, TS, SA, SY, CA, FC, EX, ST, SF, DT, SL, BS, AV, UT, IE, WP, WB
}
