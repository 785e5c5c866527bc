/*
 * Builds a subscription screen in Compose, split into a one-third top panel and a two-thirds
 * bottom panel. The top panel is a six-page feature carousel that advances itself. It has a dot
 * indicator and a close icon that calls PopBackStackAction. The bottom panel scrolls and shows
 * three plan cards. Each card's price comes from the top-level strings pr1, pr2 and pr3, and its
 * button calls a purchase action with the caller's loadinDialog and mainActivity. When stored ad
 * settings allow it, the panel also offers a reward-video button that only sets the caller-owned
 * adsShow flag, and it ends with a restore-purchases link.
 */
package com.velrovan.nivbible.view

import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import com.velrovan.nivbible.Utils.AdsViewModel
import com.velrovan.nivbible.view.utils.Companion.activity
import com.velrovan.nivbible.view.utils.Companion.adsType
import com.velrovan.nivbible.view.utils.Companion.navControllerrs
import com.velrovan.nivbible.view.utils.Companion.rewardedAdid
import com.velrovan.nivbible.view.utils.Companion.sharedHelper
import com.velrovan.nivbible.view.utils.Companion.size12
import com.velrovan.nivbible.view.utils.Companion.size14
import com.velrovan.nivbible.view.utils.Companion.size15
import com.velrovan.nivbible.view.utils.Companion.size16
import com.velrovan.nivbible.view.utils.Companion.size18
import com.velrovan.nivbible.view.utils.Companion.size180
import com.velrovan.nivbible.view.utils.Companion.size2
import com.velrovan.nivbible.view.utils.Companion.size20
import com.velrovan.nivbible.view.utils.Companion.size21
import com.velrovan.nivbible.view.utils.Companion.size25
import com.velrovan.nivbible.view.utils.Companion.size4
import com.velrovan.nivbible.view.utils.Companion.size5
import kotlinx.coroutines.delay

/**
 * pr1, pr2 and pr3 are plain top-level vars, not Compose state, so the plan cards show whatever
 * they hold when the screen composes. A later assignment does not redraw the screen by itself; it
 * only appears once something else triggers recomposition.
 */
var pr1 = ""
var pr2 = ""
var pr3 = ""

/**
 * The opt-ins are needed for the accompanist pager API (HorizontalPager, rememberPagerState) used
 * below.
 */
@OptIn(ExperimentalPagerApi::class, ExperimentalMaterialApi::class)
@Composable
fun SubScriptionScreen(
    adsViewModel: AdsViewModel,
    mainActivity: MainActivity,
    navController: NavHostController,
    loadinDialog: MutableState<Boolean>,
    adsShow: MutableState<Boolean>,
) {
    // GifImageSub gets the same loadinDialog state that the purchase buttons receive. It is
    // composed before the layout Columns.
    GifImageSub(loadinDialog)
    // The pager state is remembered across recompositions. The auto-advance loop, the pager and
    // the six indicator dots all read this same object, which keeps the dots in step with the
    // visible slide.
    val pagerState = rememberPagerState()
    // The Unit key starts this coroutine once when the screen enters composition. Recomposition
    // does not restart it, and it is cancelled when the screen leaves, which ends the otherwise
    // endless loop.
    LaunchedEffect(Unit) {
        // The first wait lets the first slide stay on screen for two seconds before any scrolling.
        delay(2000)
        // The loop has no exit of its own; it relies on LaunchedEffect cancellation, which the
        // delay and animateScrollToPage suspension points respond to.
        while (true) {
            // The modulo wraps the last page back to the first. With six pages, from page 5: (5 +
            // 1) % 6 = 0, so the carousel returns to the start. From page 2 it gives 3.
            val nextPage = (pagerState.currentPage + 1) % pagerState.pageCount
            // animateScrollToPage suspends until the 600 ms slide ends, so each cycle takes about
            // 2600 ms counting the delay below.
            pagerState.animateScrollToPage(nextPage, animationSpec = tween(durationMillis = 600))
            delay(2000) // Time to wait before switching to the next slide
        }
    }

    // Data list
    val list = arrayListOf(
        SubscriptionModel(
            stringResource(R.string.works_offline),
            stringResource(R.string.Read_offline_even)
        ),
        SubscriptionModel(
            stringResource(R.string.audio_bible),
            stringResource(R.string.listen_the_bible_with_good_quality_audio)
        ),
        SubscriptionModel(
            stringResource(R.string.reading_plan),
            stringResource(R.string.best_custmized_reading_plan)
        ),
        SubscriptionModel(
            stringResource(R.string.Bible_Quiz),
            stringResource(R.string.Sharpen_your_biblical_knowledge_by_playing)
        ),
        SubscriptionModel(
            stringResource(R.string.Bible_Quotes),
            stringResource(R.string.Get_category_wise_Bible_Quotes_to_shape)
        ),
        SubscriptionModel(
            stringResource(R.string.Bible_Dictionary),
            stringResource(R.string.Learn_new_biblical_words_everyday_with)
        ),
    )



    // The outer Column divides the screen height by weight. The top part (weight 1) gets a third
    // and the bottom part (weight 2) gets two thirds. For example, 900 dp of height gives 300 dp
    // and 600 dp.
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        // This top third uses the same green as each pager page and the dot row, so the gaps
        // between them show no seam.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxSize()
                .background(Color(android.graphics.Color.parseColor("#4B7E4B")))
        ) {
            // The Box stacks its children in order: the pager, then the dot row, then the close
            // button. The close button is drawn last, so it sits on top and gets taps before the
            // pager does.
            Box(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                // Top Screen
                HorizontalPager(
                    count = 6,
                    state = pagerState,
                ) { index ->
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color(android.graphics.Color.parseColor("#4B7E4B"))),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.SpaceEvenly
                    ) {
                        // Every slide shows the same ic_adfree icon; only the two texts below
                        // change with the page index.
                        Image(
                            painter = painterResource(id = R.drawable.ic_adfree),
                            modifier = Modifier
                                .size(70.dp),
                            contentDescription = "")

                        // index runs from 0 to 5 because the pager count is 6, and the list above
                        // has exactly six entries. Adding a slide needs a new list entry, a higher
                        // count and another dot, or list[index] goes out of range.
                        Text(
                            text = list[index].title,
                            color = Color.White,
                            fontSize = size21.sp,
                            fontWeight = FontWeight.Bold
                        )

                        Text(
                            text = list[index].subTittle,
                            color = Color.White,
                            fontSize = size16.sp,
                            textAlign = TextAlign.Center
                        )
                    }
                }

                // The dot row is aligned to the bottom centre of the Box and drawn over the
                // pager's lower edge. The 6 dp bottom padding lifts it off the panel edge.
                Row(
                    modifier = Modifier
                        .background(Color(android.graphics.Color.parseColor("#4B7E4B")))
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 6.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ){
                    // Each dot is blue only when its own hard-coded index equals
                    // pagerState.currentPage and light grey otherwise. The six checks must cover
                    // indices 0 to 5 to match the pager count.
                    Image(painter = painterResource(id = R.drawable.ic_baseline_circle_24)
                        , contentDescription = ""
                        , modifier = Modifier
                            .size(size15.dp)
                            .padding(end = 7.dp)
                        , colorFilter = ColorFilter.tint(color = if(pagerState.currentPage == 0){Color.Blue}else{Color.LightGray}))
                    // size is applied before the 7 dp end padding, so each dot takes size15 dp in
                    // total and the circle itself is drawn in the remaining size15 minus 7 dp.
                    Image(painter = painterResource(id = R.drawable.ic_baseline_circle_24)
                        , contentDescription = ""
                        , modifier = Modifier
                            .size(size15.dp)
                            .padding(end = 7.dp)
                        , colorFilter = ColorFilter.tint(color = if(pagerState.currentPage == 1){Color.Blue}else{Color.LightGray}))
                    Image(painter = painterResource(id = R.drawable.ic_baseline_circle_24)
                        , contentDescription = ""
                        , modifier = Modifier
                            .size(size15.dp)
                            .padding(end = 7.dp)
                        , colorFilter = ColorFilter.tint(color = if(pagerState.currentPage == 2){Color.Blue}else{Color.LightGray}))
                    Image(painter = painterResource(id = R.drawable.ic_baseline_circle_24)
                        , contentDescription = ""
                        , modifier = Modifier
                            .size(size15.dp)
                            .padding(end = 7.dp)
                        , colorFilter = ColorFilter.tint(color = if(pagerState.currentPage == 3){Color.Blue}else{Color.LightGray}))
                    Image(painter = painterResource(id = R.drawable.ic_baseline_circle_24)
                        , contentDescription = ""
                        , modifier = Modifier
                            .size(size15.dp)
                            .padding(end = 7.dp)
                        , colorFilter = ColorFilter.tint(color = if(pagerState.currentPage == 4){Color.Blue}else{Color.LightGray}))
                    Image(painter = painterResource(id = R.drawable.ic_baseline_circle_24)
                        , contentDescription = ""
                        , modifier = Modifier
                            .size(size15.dp)
                            .padding(end = 7.dp)
                        , colorFilter = ColorFilter.tint(color = if(pagerState.currentPage == 5){Color.Blue}else{Color.LightGray}))
                }
                // Close Button
                Box(
                    modifier = Modifier
                        .padding(top = 10.dp, end = 10.dp)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopEnd
                ) {
                    // The rotate modifier turns only the drawn icon by 45 degrees. The clickable
                    // hit area is still the unrotated size25 dp square.
                    Image(
                        painter = painterResource(id = R.drawable.closecircle),
                        contentDescription = "Subscription Icon",
                        modifier = Modifier
                            .rotate(45f)
                            .size(size25.dp)
                            .clickable {
                                // Closing goes through PopBackStackAction; this screen does not
                                // touch navController here.
                                PopBackStackAction()
                            }
                    )
                }
            }
        }

        // The bottom two thirds scrolls vertically, so the plan cards, the reward offer and the
        // restore text stay reachable when they are taller than their share of the screen.
        Column(
            modifier = Modifier
                .weight(2f)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .background(Color(android.graphics.Color.parseColor("#1A0B58"))),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.SpaceEvenly
        ) {
            // This heading is fixed text from resources and does not depend on any state.
            Text(
                text = stringResource(R.string.get_this_ad_free_bible_to_enjoy),
                color = Color.White,
                fontSize = size18.sp,
                textAlign = TextAlign.Center
            )

            //Plans Buttons
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                //Plan01
                Card(
                    modifier = Modifier
                        .height(size180.dp)
                        .padding(
                            start = size5.dp,
                            top = size4.dp,
                            end = size2.dp,
                            bottom = size4.dp
                        )
                        .weight(1f),
                    shape = RoundedCornerShape(10.dp)
                ) {
                    // The three plan Columns each have five children, and SpaceEvenly spaces them.
                    // Matching child counts keep the title, price, note and button rows level
                    // across the three cards.
                    Column(modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 8.dp),
                        verticalArrangement = Arrangement.SpaceEvenly,
                        horizontalAlignment = Alignment.CenterHorizontally) {
                        // The plan header is 29 dp high with a brown band background. The same
                        // styling is repeated in the other two cards.
                        Text(
                            text = stringResource(R.string.plan_one),
                            modifier = Modifier
                                .height(29.dp)
                                .fillMaxWidth()
                                .background(Color(android.graphics.Color.parseColor("#906E49"))),
                            color = Color.White,
                            fontSize = size14.sp,
                            textAlign = TextAlign.Center
                        )

                        // This placeholder Text fills the slot where plans two and three show a
                        // struck-through price, which keeps this card's rows aligned with theirs.
                        Text(
                            text = ""
                        )

                        // The price shown is read from pr1 at composition time. Color.Unspecified
                        // lets the text fall back to the default text colour.
                        Text(
                            text = pr1,
                            modifier = Modifier
                                .fillMaxWidth(),
                            color = Color.Unspecified,
                            fontSize = size18.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )

                        // This green slot lines up with the "save" notes in the other two cards.
                        Text(
                            text = "",
                            modifier = Modifier
                                .fillMaxWidth(),
                            color = Color.Green,
                            fontSize = size12.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )

                        // ThreeMonthPurchaseAction is called with the dialog state and activity,
                        // and the value it returns is then invoked as a function. Both steps run
                        // on every click.
                        Button(
                            onClick = { ThreeMonthPurchaseAction(loadinDialog, mainActivity)() },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(5.dp),
                            shape = RoundedCornerShape(10.dp),
                            colors = ButtonDefaults.buttonColors(backgroundColor = Color.Yellow)
                        ) {
                            // The button's label Text keeps the same size and colour in all three
                            // plan buttons.
                            Text(
                                text = "",
                                fontSize = size18.sp,
                                color = Color(android.graphics.Color.parseColor("#31741A")),
                                fontWeight = FontWeight.Medium
                            )
                        }
                    }
                }

                //Plan02
                Card(
                    modifier = Modifier
                        .height(size180.dp)
                        .padding(size4.dp)
                        .weight(1f),
                    shape = RoundedCornerShape(10.dp)
                ) {
                    // Plan two's card uses an even size4 padding on all sides. Plans one and three
                    // use mirrored size5 and size2 padding, so the outer edges get the wider gap.
                    Column(modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 8.dp),
                        verticalArrangement = Arrangement.SpaceEvenly,
                        horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            text = stringResource(R.string.plan_two),
                            modifier = Modifier
                                .height(29.dp)
                                .fillMaxWidth()
                                .background(Color(android.graphics.Color.parseColor("#906E49"))),
                            color = Color.White,
                            fontSize = size14.sp,
                            textAlign = TextAlign.Center
                        )
                        // The crossed-out original price is drawn by SixMonthPriceStrike over the
                        // text. The strike is drawn independently of the text length, so an empty
                        // pr2Strick may still show a line.
                        Text(
                            text = pr2Strick,
                            modifier = Modifier
                                .drawWithContent { SixMonthPriceStrike(this) },
                            color = Color.Gray,
                            fontSize = 16.sp,
                            textAlign = TextAlign.Center
                        )
                        // The discounted price comes from pr2 and follows the same
                        // composition-time rule as pr1.
                        Text(
                            text = pr2,
                            modifier = Modifier
                                .fillMaxWidth(),
                            color = Color.Unspecified,
                            fontSize = size18.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )

                        // The savings note comes from a resource string; it is not calculated from
                        // pr2 or the struck price.
                        Text(
                            text = stringResource(R.string.save_50),
                            modifier = Modifier
                                .fillMaxWidth(),
                            color = Color.Green,
                            fontSize = size12.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )

                        // The click follows the same two-step pattern as plan one, here with
                        // SixMonthPurchaseAction.
                        Button(
                            onClick = { SixMonthPurchaseAction(loadinDialog, mainActivity)() },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(5.dp),
                            shape = RoundedCornerShape(10.dp),
                            colors = ButtonDefaults.buttonColors(backgroundColor = Color.Yellow)
                        ) {
                            Text(
                                text = "",
                                fontSize = size18.sp,
                                color = Color(android.graphics.Color.parseColor("#31741A")),
                                fontWeight = FontWeight.Medium
                            )
                        }
                    }
                }
                //Plan03
                Card(
                    modifier = Modifier
                        .weight(1f)
                        .height(size180.dp)
                        .padding(
                            start = size2.dp,
                            top = size4.dp,
                            end = size5.dp,
                            bottom = size4.dp
                        ),
                    shape = RoundedCornerShape(10.dp)
                ) {
                    // Plan three's Column has the same five-slot layout as the other cards, so its
                    // rows line up with theirs.
                    Column(modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 8.dp),
                        verticalArrangement = Arrangement.SpaceEvenly,
                        horizontalAlignment = Alignment.CenterHorizontally) {

                        // Here fillMaxWidth comes before height; both orders give the same
                        // full-width 29 dp band.
                        Text(
                            text = stringResource(R.string.life_time),
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(29.dp)
                                .background(Color(android.graphics.Color.parseColor("#906E49"))),
                            color = Color.White,
                            fontSize = size14.sp,
                            textAlign = TextAlign.Center
                        )


                        // Same struck-through pattern as plan two, but it uses LifeTimePriceStrike.
                        Text(
                            text = pr3Stick,
                            modifier = Modifier
                                .drawWithContent { LifeTimePriceStrike(this) },
                            color = Color.Gray,
                            fontSize = 16.sp,
                            textAlign = TextAlign.Center
                        )
                        // pr3 is read at composition time, like the other two prices.
                        Text(
                            text = pr3,
                            modifier = Modifier
                                .fillMaxWidth(),
                            color = Color.Unspecified,
                            fontSize = size18.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )

                        // Like plan two, the savings note is a fixed resource string.
                        Text(
                            text = stringResource(R.string.save_100),
                            modifier = Modifier
                                .fillMaxWidth(),
                            color = Color.Green,
                            fontSize = size12.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )

                        // The life-time card's button calls OneYearPurchaseAction, using the same
                        // build-then-invoke pattern.
                        Button(
                            onClick = { OneYearPurchaseAction(loadinDialog, mainActivity)() },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(5.dp),
                            shape = RoundedCornerShape(10.dp),
                            colors = ButtonDefaults.buttonColors(backgroundColor = Color.Yellow)
                        ) {
                            Text(
                                text = "",
                                fontSize = size18.sp,
                                color = Color(android.graphics.Color.parseColor("#31741A")),
                                fontWeight = FontWeight.Medium
                            )
                        }
                    }
                }
            }
            // The reward offer appears only when both stored values pass: the saved rewarded-ad id
            // must be neither null nor empty, and the stored adsType must equal "1". For example,
            // a saved id with adsType "2" hides the whole block. Both values are read from
            // sharedHelper again on each recomposition.
            if (!sharedHelper.getString(activity, rewardedAdid).isNullOrEmpty() && sharedHelper.getString(
                    activity,
                    adsType
                ) == "1"
            ) {
                // This explanation text sits inside the condition, so it appears and disappears
                // together with the reward button.
                Text(
                    text = stringResource(R.string.you_can_watch_a_short_reward_video),
                    color = Color.White,
                    fontSize = size18.sp,
                    textAlign = TextAlign.Center
                )

                // The click only sets the caller-owned adsShow state to true; any ad loading or
                // display is up to whatever observes that state.
                Button(
                    onClick = {
                        adsShow.value = true
                    },
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color(
                            android.graphics.Color.parseColor("#57B755")
                        )
                    )
                ) {
                    // Unlike the other labels, this one is a literal string, not a string
                    // resource.
                    Text(
                        text = "Enjoy the Bible for 24 hours for free.",
                        fontSize = size20.sp,
                        color = Color.White,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )
                }
            }

            // The whole text is the tap target for RestorePurchasesAction; there is no separate
            // button.
            Text(
                text = stringResource(R.string.restore_purchases),
                modifier = Modifier.clickable {
                    // Restoring takes no arguments here, so it gets none of the dialog or activity
                    // state the purchase buttons pass along.
                    RestorePurchasesAction()
                },
                color = Color(android.graphics.Color.parseColor("#2FAFC7")),
                fontSize = size20.sp,
                textAlign = TextAlign.Center
            )
            // The 6 dp side padding keeps this wrapped help text off the panel edges.
            Text(
                text = stringResource(R.string.if_you_have_reinstalled_the_application_on_your),
                modifier = Modifier.padding(start = 6.dp, end = 6.dp),
                color = Color.White,
                fontSize = size14.sp,
                textAlign = TextAlign.Center
            )
        }
    }

    // Login is composed after the main Column. It receives the shared activity, the stored nav
    // controller, loginpageBottom and scopeSub, not this function's own navController parameter.
    Login(activity, navControllerrs, loginpageBottom, scopeSub)
}
