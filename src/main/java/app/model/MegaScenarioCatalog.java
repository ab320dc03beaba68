/*
 * A fixed catalog of six scenario entries, built once when the class is loaded. Each entry pairs a
 * slug with title and description string resources and a hex tint colour.
 */
package app.model;

import app.quanevel.quanevel.R;

import kotlin.collections.CollectionsKt;

import java.util.List;

public abstract class MegaScenarioCatalog {
    /**
     * listOf keeps the array order, so the first element is create-new-text and the last is
     * translate-into-russian. The list is raw, so callers cast each element to MegaScenarioEntry.
     */
    public static final List megaScenarios = CollectionsKt.listOf(new MegaScenarioEntry[]{new MegaScenarioEntry("create-new-text", R.string.mega_item_write_text_title, R.string.mega_item_write_text_description, "#0EA5E9"), new MegaScenarioEntry("rewrite-text", R.string.mega_item_rewrite_text_title, R.string.mega_item_rewrite_text_description, "#F97316"), new MegaScenarioEntry("edit-text", R.string.mega_item_edit_text_title, R.string.mega_item_edit_text_description, "#14B8A6"), new MegaScenarioEntry("correct-mistakes", R.string.mega_item_fix_typos_title, R.string.mega_item_fix_typos_description, "#10B981"), new MegaScenarioEntry("clear-ai-markers", R.string.mega_item_remove_ai_title, R.string.mega_item_remove_ai_description, "#F43F5E"), new MegaScenarioEntry("translate-into-russian", R.string.mega_item_translate_ru_title, R.string.mega_item_translate_ru_description, "#8B5CF6")});
}
