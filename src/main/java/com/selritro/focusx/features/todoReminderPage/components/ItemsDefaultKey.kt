package com.selritro.focusx.features.todoReminderPage.components

// Default key / content type for lazy list items: none
internal object ItemsDefaultKey : (Any?) -> Any? {
    /**
     * Gives null for every item, so no item carries its own key or type.
     */
    override fun invoke(item: Any?): Any? {
        return null
    }
}
