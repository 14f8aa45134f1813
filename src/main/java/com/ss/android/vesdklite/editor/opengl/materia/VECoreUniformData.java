/*
 * Pairs a uniform value with a tag that says how it is to be uploaded. The constructor rejects
 * only the sentinel tag and never checks the value against the tag.
 */
package com.ss.android.vesdklite.editor.opengl.materia;

/**
 * Uniform变量包装类
 *
 * @param <T> Uniform变量的类型
 */
public class VECoreUniformData<T> {
    public enum VECoreUniformType {
        TE_CORE_UNIFORM_UNKNOWN,
        TE_CORE_UNIFORM_1F,
        TE_CORE_UNIFORM_1I,
        TE_CORE_UNIFORM_4fv,
        TE_CORE_UNIFORM_Matrix3fv,
        TE_CORE_UNIFORM_NUM
    }

    ;
    public VECoreUniformData(T value, VECoreUniformType type) {
        // TE_CORE_UNIFORM_NUM is the last constant, so only it fails here (ordinal 5); a null type
        // throws NullPointerException instead.
        if (type.ordinal() < VECoreUniformType.TE_CORE_UNIFORM_NUM.ordinal()) {
            this.value = value;
            this.type = type;
        } else
            throw new NumberFormatException("invalid VECoreUniformType: " + type.ordinal());
    }

    public T value;
    public VECoreUniformType type;
}
