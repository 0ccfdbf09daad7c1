// Top-level functions of UtilsKt that nothing in the app calls and that name classes the app
// does not have (an event bus and models under invented names, MainActivity members that do not
// exist). They stay out of the build (pom.xml OUT list).
package com.prilavex.allautoresponder.utils.extention

fun Fragment?.configureHeader(title: String, showHome: Boolean) {
    val act = this?.activity as? MainActivity
    act?.let { ac ->
        ac.layout().drawerLayout.setDrawerLockMode(if (showHome) 1 else 0)
        ac.toggleHome(showHome)
        ac.layout().header.headerTitle.text = title
        ac.layout().header.iBtnBack.isVisible = showHome
        // isInvisible keeps the menu button's space in the header, unlike isVisible.
        ac.layout().header.iBtnMenu.isInvisible = showHome
        ac.layout().header.swActive.isVisible = !showHome
        ac.layout().header.iBtnDrag.isVisible = !showHome
        ac.layout().header.iBtnTestRule.isVisible = !showHome
        // These two screens always show the bottom bar and hide the FAB, whatever showHome is.
        if (title == ac.getString(R.string.tags) || title == ac.getString(R.string.menu_reply)) {
            ac.layout().bottomappbar.performShow()
            ac.layout().fab.hide()
        } else {
            if (showHome) {
                ac.layout().bottomappbar.performHide()
                ac.layout().fab.hide()
            } else {
                ac.layout().bottomappbar.performShow()
                ac.layout().fab.show()
            }
        }
    }
}

fun Any.getPlaceholders(): ArrayList<PlaceholderModel> {
    val data: ArrayList<PlaceholderModel> = arrayListOf()
    data.add(
        PlaceholderModel().apply {
            setKeyword("#App_URL")
        }
    )
    data.add(
        PlaceholderModel().apply {
            setKeyword("#ReceivedMessage")
        }
    )
    data.add(
        PlaceholderModel().apply {
            setKeyword("#SenderName")
        }
    )
    data.add(
        PlaceholderModel().apply {
            setKeyword("#SenderFirstName")
        }
    )
    data.add(
        PlaceholderModel().apply {
            setKeyword("#SenderLastName")
        }
    )
    data.add(
        PlaceholderModel().apply {
            setKeyword("#BatteryLevel")
        }
    )
    data.add(
        PlaceholderModel().apply {
            setKeyword("#Date")
        }
    )
    data.add(
        PlaceholderModel().apply {
            setKeyword("#Time_12H")
        }
    )
    data.add(
        PlaceholderModel().apply {
            setKeyword("#Time_24H")
        }
    )
    data.add(
        PlaceholderModel().apply {
            setKeyword("#AM_PM")
        }
    )
    data.add(
        PlaceholderModel().apply {
            setKeyword("#DAY_OF_WEEK")
        }
    )
    data.add(
        PlaceholderModel().apply {
            setKeyword("#DAY_OF_MONTH")
        }
    )
    data.add(
        PlaceholderModel().apply {
            setKeyword("#DAY_OF_YEAR")
        }
    )
    data.add(
        PlaceholderModel().apply {
            setKeyword("#MONTH")
        }
    )
    data.add(
        PlaceholderModel().apply {
            setKeyword("#MONTH_NUMBER")
        }
    )
    data.add(
        PlaceholderModel().apply {
            setKeyword("#YEAR")
        }
    )
    data.add(
        PlaceholderModel().apply {
            setKeyword("#Hour_12")
        }
    )
    data.add(
        PlaceholderModel().apply {
            setKeyword("#Hour_24")
        }
    )
    data.add(
        PlaceholderModel().apply {
            setKeyword("#MINUTE")
        }
    )
    data.add(
        PlaceholderModel().apply {
            setKeyword("#Random_A_to_Z")
        }
    )
    data.add(
        PlaceholderModel().apply {
            setKeyword("#Random_a_to_z")
        }
    )
    data.add(
        PlaceholderModel().apply {
            setKeyword("#Random_ASCII")
        }
    )
    data.add(
        PlaceholderModel().apply {
            setKeyword("#Random_0_to_100")
        }
    )
    return data
}
