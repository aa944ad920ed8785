/*
 * Draws a bottom navigation bar from a list of tab items and keeps its highlighted tab in step
 * with the NavController's current route. On each recomposition the selection is worked out again
 * by looking for the first item whose destination class name appears in the route. A tap navigates
 * through navigateToScreen. Each tab shows either a looping Lottie alert animation, when its badge
 * count is positive, or its selected or unselected icon, and the badge view draws a count only
 * when it is above zero.
 */
package com.lanrorex.userapp.shared.compose.views.reusableComponents

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.lanrorex.userapp.shared.compose.views.helpers.navigateToScreen
import io.github.alexzhirkevich.compottie.DotLottie
import io.github.alexzhirkevich.compottie.LottieCompositionSpec
import io.github.alexzhirkevich.compottie.rememberLottieComposition
import io.github.alexzhirkevich.compottie.rememberLottiePainter
import belbevex.composeapp.generated.resources.Res

@Composable
fun TabView(tabBarItems: List<TabBarItem>, navController: NavController) {
    // Keep track of the selected tab index in the state
    var selectedTabIndex by rememberSaveable { mutableStateOf<Int?>(null) }

    // Observe navigation changes
    val currentBackStackEntry by navController.currentBackStackEntryAsState()
    // The route is null before any destination is on the back stack, so in that case no tab
    // matches and none is highlighted.
    val currentDestination = currentBackStackEntry?.destination?.route

    // Update selectedTabIndex based on the current route
    selectedTabIndex = tabBarItems.indexOfFirst { item ->
        val title = item.destination::class.simpleName
        // A destination whose class has no simple name, such as an anonymous object, is never
        // matched. Matching is by substring and the first hit wins: with items named Home and
        // HomeList, a route containing HomeList selects whichever of the two comes first. If
        // nothing matches, indexOfFirst returns -1 and it is mapped to null.
        title != null && currentDestination?.contains(title) == true
    }.takeIf { it != -1 }

    Column {
        NavigationBar {
            tabBarItems.forEachIndexed { tabIndex, tabBarItem ->
                val selected = selectedTabIndex == tabIndex
                // Keying on navController and the item keeps the same click lambda across
                // recompositions, and a new lambda is built only when either key changes.
                val onClick = remember(navController, tabBarItem) {
                    {
                        navController.navigateToScreen(tabBarItem.destination)
                    }
                }
                NavigationBarItem(selected = selected, onClick = onClick, icon = {
                    val title = tabBarItem.title
                    val badgeAmount = tabBarItem.badgeAmount
                    val isSelected = selectedTabIndex == tabIndex

                    val iconComposable: @Composable (() -> Unit) = {
                        if (badgeAmount > 0) {
                            // final icon is the alert tab bar icon
                            alertIcon(tabBarItem.title)
                        } else {
                            // An image vector is preferred over a painter resource, and if neither
                            // is set the tab shows no icon at all.
                            if (isSelected) {
                                tabBarItem.selectedIconImageVector?.let {
                                    Icon(
                                        imageVector = it,
                                        contentDescription = title
                                    )
                                } ?: tabBarItem.selectedIconPainterResource?.let {
                                    Icon(
                                        painter = it, contentDescription = title
                                    )
                                }
                            } else {
                                // The unselected icon uses the same fallback from vector to
                                // painter.
                                tabBarItem.unselectedIconImageVector?.let {
                                    Icon(
                                        imageVector = it,
                                        contentDescription = title
                                    )
                                } ?: tabBarItem.unselectedIconPainterResource?.let {
                                    Icon(
                                        painter = it, contentDescription = title
                                    )
                                }
                            }
                        }
                    }

                    // Wrap icon with BadgedBox
                    BadgedBox(badge = { TabBarBadgeView(badgeAmount) }) {
                        // For a positive count the badge and the alert animation appear together,
                        // while a count of zero or below leaves only the plain icon.
                        iconComposable()
                    }
                }, label = { Text(tabBarItem.title) }
                )
            }
        }
    }
}

@Composable
fun alertIcon(title: String) {
    // The composition is built from bytes read out of the bundled resource file, inside the
    // remembered loader.
    val composition by rememberLottieComposition {
        LottieCompositionSpec.DotLottie(Res.readBytes("files/alert.lottie"))
    }

    // With Int.MAX_VALUE iterations the animation repeats for as long as the tab stays composed.
    Image(painter = rememberLottiePainter(composition, iterations = Int.MAX_VALUE),
        contentDescription = title,
        modifier = Modifier.size(40.dp))
}

@Composable
fun TabBarBadgeView(count: Int) {
    // Counts of zero or below emit nothing, so BadgedBox shows no badge.
    if (count > 0) {
        Badge {
            Text("${count}")
        }
    }
}
