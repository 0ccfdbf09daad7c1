// Stand-in for MPAndroidChart's pie data (the library is not on Maven Central): only what the
// analytics screen hands to its charts.
package com.github.mikephil.charting.data

class PieEntry(val value: Float, val label: String)

class PieDataSet(val entries: List<PieEntry>, val label: String) {
    var colors: List<Int> = emptyList()
}

class PieData(val dataSet: PieDataSet)
