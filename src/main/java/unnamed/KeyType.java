package unnamed;

/**
 * The key types that KeyTypeOrdinalMap maps to its switch indices, in the order of those indices.
 */
public enum KeyType {
    DT, FC, PK, SC, SS, SX, SP, TS, SA, SY, CA, EX, ST, SF, SL, BS, AV, UT, IE, WP, WB
}
