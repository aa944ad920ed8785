/*
 * Shows a modal dialog that lets the user pick one route from a grid of buttons, plus a helper
 * that builds sample routes and a preview that uses them. The dialog is composed only while
 * showAlert is true, so the caller owns the visibility state. An empty list shows a message;
 * otherwise the routes fill a grid whose column count depends on screen width. Tapping a RouteBtn
 * first calls onDismiss, then passes that route to onItemSelected.
 */
package com.lanrorex.userapp.views.home.quickActions.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.lanrorex.userapp.reeman.request.model.Route
import com.lanrorex.userapp.shared.compose.ui.theme.itemStartEndSpacing
import com.lanrorex.userapp.shared.compose.ui.theme.itemTopBottomSpacing
import com.lanrorex.userapp.shared.compose.ui.theme.largeItemTopBottomSpacing
import com.lanrorex.userapp.shared.compose.views.helpers.getScreenWidthDp

import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

import belbevex.composeapp.generated.resources.Res
import belbevex.composeapp.generated.resources.no_routes_found

/**
 * Builds numItems routes with empty point lists, named by a 1-based counter: numItems 3 gives
 * "Route 1", "Route 2" and "Route 3". A numItems of zero or less gives an empty list, because 1..0
 * is an empty range.
 */
fun getFakeRoutes(numItems:Int=10):MutableList<Route>{
    val finaList = mutableListOf<Route>()
    for(i in 1..numItems){
        finaList.add(Route(routeName = "Route $i", pointList = arrayListOf()))
    }
    return finaList
}

/**
 * Returns without drawing anything when showAlert is false, so the dialog closes only if the
 * caller's onDismiss sets that flag false. The content column has a minimum height of 200dp, so
 * the empty message does not shrink the dialog.
 */
@Composable
fun SelectRouteAlert(showAlert:Boolean, onDismiss:() -> Unit, onItemSelected:(Route) -> Unit, items:MutableList<Route>){
    if(showAlert){
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = onDismiss) {

                }
            },
            modifier = Modifier.imePadding(),
            title = {
            },
            text = {
                Column(modifier = Modifier.fillMaxWidth().heightIn(min=200.dp),
                    verticalArrangement = Arrangement.spacedBy(largeItemTopBottomSpacing), horizontalAlignment = Alignment.Start){
                    // An empty list shows the centered gray message and builds no grid.
                    if(items.isEmpty()){
                        Text(
                            text = stringResource(Res.string.no_routes_found),
                            modifier = Modifier.fillMaxWidth(),
                            color = Color.Gray,
                            textAlign = TextAlign.Center
                        )
                    }else{
                        val screenWidthDp = getScreenWidthDp()
                        // Narrow screens get one column, medium two, wide three
                        val columns = when {
                            // Both bounds are exclusive: a width of 399 gives 1 column, 400 gives
                            // 2, 839 gives 2 and 840 gives 3.
                            screenWidthDp < 400 -> 1
                            screenWidthDp < 840 -> 2
                            else -> 3
                        }
                        // The grid state is remembered, so the scroll position survives
                        // recomposition while the dialog stays open.
                        val lazyGridState = rememberLazyGridState()
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(columns),
                            state = lazyGridState,
                            verticalArrangement = Arrangement.spacedBy(itemTopBottomSpacing),
                            horizontalArrangement = Arrangement.spacedBy(itemStartEndSpacing)
                        ) {
                            // This is the grid builder's count-based items call; each index reads
                            // the route from the items list passed to the dialog.
                            items(items.size) { index ->
                                val item = items[index]
                                RouteBtn(item = item) {
                                    // The close request runs before the callback, and the chosen
                                    // route is already held in item, so the callback still gets
                                    // it.
                                    onDismiss()
                                    onItemSelected(item)
                                }
                            }
                        }
                    }

                }
            }
        )
    }
}

/**
 * Draws a full-width button 100dp tall with a 2dp white border and zero content padding, so the
 * label can span the whole width. The caller's modifier is applied before the size and border.
 */
@Composable
fun RouteBtn(modifier:Modifier=Modifier, item:Route, onClick:() -> Unit){
    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth().height(100.dp)
            .border(2.dp, Color.White, RoundedCornerShape(8.dp)),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            contentColor = Color.White
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        // Shows the route name centered in bold body text.
        Text(
            text = item.routeName,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold)
        )
    }
}


/**
 * The preview passes ten sample routes, so it shows the grid branch and never the empty message.
 */
@Preview
@Composable
fun SelectRouteAlertPreview(){
    SelectRouteAlert(showAlert = true, onDismiss = {}, onItemSelected = {}, items = getFakeRoutes())
}
