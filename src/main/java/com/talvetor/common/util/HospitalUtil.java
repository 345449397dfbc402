/*
 * Compares the hospital_header_id string resource exactly, case included, with one fixed
 * identifier.
 */
package com.talvetor.common.util;

import android.content.Context;

import com.talvetor.palm.wuhantongji.R;

/**
 * 根据配置的医院标识判断当前医院。
 */
public class HospitalUtil {

    public static boolean isShanghaiHospital(Context context) {
        return "Shanghai_ShiYuan".equals(context.getString(R.string.hospital_header_id));
    }
}
