package mlkit.internal;

import androidx.annotation.RecentlyNonNull;

/**
 * Common model types.
 * 常见模型分类
 */
public enum ModelType {

    /**
     * Unknown model.
     * 未知模型
     */
    @RecentlyNonNull
    UNKNOWN,

    /**
     * Base SDK model.
     * 基本模型
     */
    @RecentlyNonNull
    BASE,

    /**
     * Translate model.
     * 翻译模型
     */
    @RecentlyNonNull
    TRANSLATE,

    /**
     * Entity Extraction Model
     * 提取模型
     */
    @RecentlyNonNull
    ENTITY_EXTRACTION,

    /**
     * Custom model.
     * 自定义模型
     */
    @RecentlyNonNull
    CUSTOM,

    /**
     * Digital Ink Model
     * 数字墨水模型
     */
    @RecentlyNonNull
    DIGITAL_INK
}
