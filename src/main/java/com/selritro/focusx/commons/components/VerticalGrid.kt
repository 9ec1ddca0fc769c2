/*
 * Lays out children in a fixed number of equal-width columns, filling them row by row. Measuring
 * forces every child to the column width, then sums each column's heights to size the grid.
 * Placement walks the same round-robin order, stacking each child below the previous one in its
 * column.
 */
package com.selritro.focusx.commons.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints

@Composable
fun VerticalGrid(
    modifier: Modifier = Modifier,
    // number of columns. Column width is (<full width> / columns).
    columns: Int = 2,
    content: @Composable () -> Unit,
) {
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints
            ): MeasureResult {
                // Integer division drops the remainder, so 1000 px across 3 columns gives 333 px
                // items and leaves 1 px unused at the right.
                val itemWidth = constraints.maxWidth / columns

                // measure children
                val placeables = measurables.map { measurable ->
                    // calc. each child's constraints separately.
                    val childConstraints = constraints.copy(
                        minWidth = itemWidth,
                        maxWidth = itemWidth
                    )
                    // measure & keep.
                    measurable.measure(childConstraints)
                }

                val columnsTotalHeight = Array(columns) { 0 }
                placeables.forEachIndexed { i, placeable ->
                    val columnIndex = i % columns
                    // Child i goes to column i % columns, so with 3 columns children 0, 3 and 6
                    // share column 0, and columns are not balanced by height.
                    columnsTotalHeight[columnIndex] += placeable.height
                }

                // determine height
                val height = (columnsTotalHeight.maxOrNull() ?: constraints.minHeight)
                    .coerceAtMost(constraints.maxHeight)

                // The grid takes the full max width and the tallest column's height, capped at
                // maxHeight. With no children every sum stays 0, so the height is 0.
                return layout(constraints.maxWidth, height) {
                    // keeps each column Y
                    val columnsY = Array(columns) { 0 }

                    placeables.forEachIndexed { index, placeable ->
                        val columnIndex = index % columns
                        placeable.place(x = columnIndex * itemWidth, y = columnsY[columnIndex])
                        // don't forget keeping Y.
                        columnsY[columnIndex] += placeable.height
                    }
                }
            }
        }
    )
}
