/*
 * Compares dotted numeric version strings part by part.
 */
package com.cynefen.helper;

public class AppVersionHelper {


    /**
     * 比较版本号
     */
    public static int compareVersions(String version1, String version2) {
        int result = 0;
        String[] nums1 = version1.split("\\.");
        String[] nums2 = version2.split("\\.");

        // Missing parts count as 0, so 1.2 equals 1.2.0; parts compare as integers, so 1.10 is
        // newer than 1.9 and the result is positive when version1 is the newer one. A non-numeric
        // part throws NumberFormatException.
        for (int i = 0; i < nums1.length || i < nums2.length; i++) {
            Integer versionNumber = i < nums1.length ? Integer.valueOf(nums1[i]) : 0;
            Integer latestVersionNumber = i < nums2.length ? Integer.valueOf(nums2[i]) : 0;
            if (!versionNumber.equals(latestVersionNumber)) {
                result = versionNumber.compareTo(latestVersionNumber);
                break;
            }
        }

        return result;
    }
}
