/*
 * Reports whether the process runs 64-bit. API 23 and later ask Process directly. API 21–22 look
 * at where the class loader resolves the ART runtime library and fall back to the primary ABI.
 * Older releases always report false.
 */
package unnamed;

import android.os.Build;
import android.util.Log;

import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;

public class CpuArchUtils {

    public static boolean is64Bit() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return android.os.Process.is64Bit();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return isArtLib64();
        } else {
            return false;
        }
    }

    private static boolean isArtLib64() {
        try {
            ClassLoader cl = SogouAppApplication.getAppContext()
                    .getClassLoader();
            // findLibrary is not public API, so it is reached by reflection on ClassLoader and
            // invoked on the application's loader.
            java.lang.reflect.Method findLibraryMethod = ClassLoader.class
                    .getDeclaredMethod("findLibrary", String.class);
            Object artPath = findLibraryMethod.invoke(cl, "art");
            if (artPath != null) {
                Log.d("CPUABI", "is64ART findLibrary path " + artPath);
                // A resolved path containing lib64 is taken as 64-bit; a null path returns false
                // without trying the ABI fallback.
                return ((String) artPath).contains("lib64");
            }
            return false;
        } catch (Exception e) {
            Log.d("CPUABI", "is64ART findLibrary exception " + e.toString());
        }
        // Reached only when the reflective lookup or call throws.
        return isArm64Abi();
    }

    private static boolean isArm64Abi() {
        String cpuABI = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Build.SUPPORTED_ABIS.length > 0) {
                // The first entry is the preferred ABI; an empty array leaves cpuABI null and the
                // result false.
                cpuABI = Build.SUPPORTED_ABIS[0];
            }
        } else {
            cpuABI = Build.CPU_ABI;
        }
        return cpuABI != null && cpuABI.contains("arm64");
    }
}
