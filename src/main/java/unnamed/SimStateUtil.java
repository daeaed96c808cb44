/*
 * Detects dual-SIM phones and reads the states of both SIM slots through vendor telephony APIs
 * found by reflection, falling back from one API to the next. getSimStates returns the first pair
 * any probe yields, and getDualSimReadyState reduces that pair to a code from 0 to 4. Slot numbers
 * for the in-service probe come from static fields read once at class load.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class SimStateUtil {
    /**
     * Slot indexes passed to isInService. They default to 0 and 1 and are replaced by PHONE_SLOT1
     * and PHONE_SLOT2 when TelephonyManager declares dualPhoneEnable and both fields can be read.
     */
    public static int slot1;
    public static int slot2;

    static {
        slot1 = 0;
        slot2 = 1;
        if (hasDualPhoneMethod()) {
            int[] slots = readSlotIds();
            if (slots != null) {
                slot1 = slots[0];
                slot2 = slots[1];
            }
        }
    }

    /**
     * True if any of four vendor system services exists, else if TelephonyManager has
     * getSimStateGemini(int), else whatever dualPhoneEnable returns. Each check runs only when the
     * earlier ones fail.
     */
    public static boolean isDualSim(Context context) {
        boolean isDualSim = !(context.getSystemService("phone1") == null
                && context.getSystemService("phone2") == null
                && context.getSystemService("phone_msim") == null
                && context.getSystemService("isms2") == null);
        if (!isDualSim) {
            try {
                isDualSim = TelephonyManager.class.getMethod("getSimStateGemini", new Class[]{Integer.TYPE}) != null;
            } catch (NoSuchMethodException e) {
                isDualSim = false;
            }
        }
        return isDualSim ? isDualSim : isDualPhoneEnabled();
    }

    /**
     * Only reports whether the method is declared; it is not called here.
     */
    private static boolean hasDualPhoneMethod() {
        boolean hasDualPhoneEnableMethod = false;
        try {
            hasDualPhoneEnableMethod = TelephonyManager.class.getDeclaredMethod("dualPhoneEnable", new Class[0]) != null;
        } catch (NoSuchMethodException e) {
        }
        return hasDualPhoneEnableMethod;
    }

    /**
     * Invokes the method with a null receiver, treating it as static. A non-Boolean result or any
     * caught reflection failure counts as not enabled.
     */
    private static boolean isDualPhoneEnabled() {
        try {
            Object result = TelephonyManager.class.getDeclaredMethod("dualPhoneEnable", new Class[0]).invoke(null, new Object[0]);
            return result instanceof Boolean ? ((Boolean) result).booleanValue() : false;
        } catch (NoSuchMethodException e) {
            return false;
        } catch (IllegalAccessException e2) {
            return false;
        } catch (IllegalArgumentException e3) {
            return false;
        } catch (InvocationTargetException e4) {
            return false;
        }
    }

    /**
     * Compares each state with 5, the value of TelephonyManager.SIM_STATE_READY. Codes: 0 means no
     * usable pair, 1 both ready, 2 only the first, 3 only the second, 4 neither. For {5, 1} the
     * result is 2.
     */
    public static int getDualSimReadyState(Context context) {
        int simState2 = 1;
        int[] simStates = getSimStates(context);
        if (simStates == null || simStates.length != 2) {
            simState2 = 0;
        } else if (simStates[0] == 5 && simStates[1] == 5) {
            simState2 = 1;
        } else if (simStates[0] == 5) {
            simState2 = 2;
        } else if (simStates[1] == 5) {
            simState2 = 3;
        } else {
            simState2 = 4;
        }
        return simState2;
    }

    /**
     * Tries the multi-SIM manager, the phone_msim service, the Gemini methods, per-slot
     * getDefault, and then the in-service flags; the first non-null pair wins. The last probe can
     * also return null, which callers must handle.
     */
    public static int[] getSimStates(Context context) {
        int[] simStates = getMultiSimStates();
        if (simStates == null) {
            simStates = getPhoneMsimStates(context);
        }
        if (simStates == null) {
            simStates = getGeminiSimStates(context);
        }
        if (simStates == null) {
            simStates = getDefaultSimStates(context);
        }
        if (simStates == null) {
            return getInServiceStates(context);
        }
        return simStates;
    }

    /**
     * Gets a per-slot manager from the static getDefault(int) and asks it for getSimState(). If
     * slot 0's result is not an Integer, slot 1 is not queried.
     */
    private static int[] getMultiSimStates() {
        try {
            Class<?> telephonyManager = Class.forName("android.telephony.MultiSimTelephonyManager");
            Method getDefault = telephonyManager.getMethod("getDefault", new Class[]{Integer.TYPE});
            Method getSimState = telephonyManager.getMethod("getSimState", new Class[0]);
            Object state1 = getSimState.invoke(getDefault.invoke(null, new Object[]{Integer.valueOf(0)}), new Object[0]);
            if (!(state1 instanceof Integer)) {
                return null;
            }
            Object state2 = getSimState.invoke(getDefault.invoke(null, new Object[]{Integer.valueOf(1)}), new Object[0]);
            if (state2 instanceof Integer) {
                return new int[]{((Integer) state1).intValue(), ((Integer) state2).intValue()};
            }
            return null;
        } catch (ClassNotFoundException e) {
            return null;
        } catch (NoSuchMethodException e2) {
            return null;
        } catch (IllegalAccessException e3) {
            return null;
        } catch (IllegalArgumentException e4) {
            return null;
        } catch (InvocationTargetException e5) {
            return null;
        }
    }

    /**
     * Calls getSimState(int) on the phone_msim service for slots 0 and 1. A missing service
     * returns null so the next probe runs.
     */
    private static int[] getPhoneMsimStates(Context context) {
        try {
            Object msim = context.getSystemService("phone_msim");
            if (msim != null) {
                Method getSimState = msim.getClass().getMethod("getSimState", new Class[]{Integer.TYPE});
                Object state1 = getSimState.invoke(msim, new Object[]{Integer.valueOf(0)});
                Object state2 = getSimState.invoke(msim, new Object[]{Integer.valueOf(1)});
                if (state1 instanceof Integer) {
                    if (state2 instanceof Integer) {
                        return new int[]{((Integer) state1).intValue(), ((Integer) state2).intValue()};
                    }
                }
            }
            return null;
        } catch (NoSuchMethodException e) {
            return null;
        } catch (IllegalAccessException e2) {
            return null;
        } catch (IllegalArgumentException e3) {
            return null;
        } catch (InvocationTargetException e4) {
            return null;
        }
    }

    /**
     * Gets a TelephonyManager for each slot from a static getDefault(int) and reads the standard
     * getSimState from each.
     */
    private static int[] getDefaultSimStates(Context context) {
        try {
            Method getDefault = TelephonyManager.class.getDeclaredMethod("getDefault", new Class[]{Integer.TYPE});
            if (getDefault != null) {
                Object tm1 = getDefault.invoke(null, new Object[]{Integer.valueOf(0)});
                Object tm2 = getDefault.invoke(null, new Object[]{Integer.valueOf(1)});
                if (tm1 instanceof TelephonyManager) {
                    if (tm2 instanceof TelephonyManager) {
                        return new int[]{((TelephonyManager) tm1).getSimState(), ((TelephonyManager) tm2).getSimState()};
                    }
                }
            }
            return null;
        } catch (NoSuchMethodException e) {
            return null;
        } catch (IllegalArgumentException e2) {
            return null;
        } catch (InvocationTargetException e3) {
            return null;
        } catch (IllegalAccessException e4) {
            return null;
        }
    }

    /**
     * Calls getSimStateGemini(int) on the default phone service for slots 0 and 1. Each caught
     * reflection failure leaves states null.
     */
    private static int[] getGeminiSimStates(Context context) {
        int[] states = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
        try {
            Method getSimState = TelephonyManager.class.getDeclaredMethod("getSimStateGemini", new Class[]{Integer.TYPE});
            Object state1 = getSimState.invoke(tm, new Object[]{Integer.valueOf(0)});
            Object state2 = getSimState.invoke(tm, new Object[]{Integer.valueOf(1)});
            if (state1 instanceof Integer) {
                if (state2 instanceof Integer) {
                    states = new int[]{((Integer) state1).intValue(), ((Integer) state2).intValue()};
                }
            }
        } catch (IllegalAccessException e) {
        } catch (IllegalArgumentException e2) {
        } catch (InvocationTargetException e3) {
        } catch (NoSuchMethodException e4) {
        }
        return states;
    }

    /**
     * Unlike the other probes, this one queries slot1 and slot2, which may differ from 0 and 1.
     */
    private static int[] getInServiceStates(Context context) {
        int[] states = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
        try {
            Method isInService = TelephonyManager.class.getDeclaredMethod("isInService", new Class[]{Integer.TYPE});
            Object state1 = isInService.invoke(tm, new Object[]{Integer.valueOf(slot1)});
            Object state2 = isInService.invoke(tm, new Object[]{Integer.valueOf(slot2)});
            if (state1 instanceof Boolean) {
                if (state2 instanceof Boolean) {
                    // Maps true to 5 and false to 0, so getDualSimReadyState can treat these values like
                    // SIM states. For example, (true, false) gives {5, 0} and code 2.
                    states = new int[]{(((Boolean) state1).booleanValue() ? 1 : 0) * 5, (((Boolean) state2).booleanValue() ? 1 : 0) * 5};
                }
            }
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e2) {
        } catch (IllegalArgumentException e3) {
        } catch (InvocationTargetException e4) {
        }
        return states;
    }

    /**
     * setAccessible allows non-public fields to be read, and getInt(null) reads them as static
     * values. A missing field returns null, and the defaults stay.
     */
    private static int[] readSlotIds() {
        try {
            Field slot1Field = TelephonyManager.class.getDeclaredField("PHONE_SLOT1");
            slot1Field.setAccessible(true);
            Field slot2Field = TelephonyManager.class.getDeclaredField("PHONE_SLOT2");
            slot2Field.setAccessible(true);
            return new int[]{slot1Field.getInt(null), slot2Field.getInt(null)};
        } catch (NoSuchFieldException e) {
            return null;
        } catch (IllegalAccessException e2) {
            return null;
        } catch (IllegalArgumentException e3) {
            return null;
        }
    }
}
