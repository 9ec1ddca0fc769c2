/*
 * Two constants, APP and WEBSITE, that key the choices for a task's action type.
 */
package com.selritro.focusx.features.todoReminderPage.identifiers

enum class TaskActionItemIdentifiers {
    APP, WEBSITE
}
