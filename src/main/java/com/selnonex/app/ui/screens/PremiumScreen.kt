/*
 * Renders a full-screen purchase screen that slides up from the bottom when visible becomes true
 * and slides back down when it turns false. PremiumScreen chooses one status message from
 * subscriptionType and isTrialActive, always lists the pro features and the billing note, and
 * shows the purchase options only when subscriptionType is exactly 0. Every tap is handed to a
 * caller-supplied lambda with no arguments, so the caller handles purchases and flag updates.
 * PlanCard draws one tappable plan and FeatureRow draws one checked feature line.
 */
package com.selnonex.app.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selnonex.app.ui.theme.CardDark
import com.selnonex.app.ui.theme.Cyan
import com.selnonex.app.ui.theme.DeepNavy
import com.selnonex.app.ui.theme.MediumNavy
import com.selnonex.app.ui.theme.MutedGray
import com.selnonex.app.ui.theme.SoftWhite

/**
 * The screen reads its flags fresh on each recomposition and keeps no purchase state of its own,
 * so after a purchase the caller must recompose it with new values before the status text and
 * buttons change. subscriptionType is read as 0 for none, 2 for Lifetime and any other positive
 * value for Monthly.
 */
@Composable
fun PremiumScreen(
    visible: Boolean,
    isPremium: Boolean,
    isTrialActive: Boolean,
    subscriptionType: Int,
    adsRemoved: Boolean,
    trialDaysLeft: Int,
    onDismiss: () -> Unit,
    onSubscribeMonthly: () -> Unit,
    onSubscribeLifetime: () -> Unit,
    onRemoveAdsOnly: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Both slide lambdas return the full height it, so the content starts one full height below
    // its place and slides up, and on exit it slides back down the same distance.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn() + slideInVertically { it },
        exit = fadeOut() + slideOutVertically { it }
    ) {
        // Padding comes before verticalScroll, so the 24dp inset stays fixed around the viewport
        // while the content scrolls inside it. The remembered scroll position survives
        // recomposition but resets whenever AnimatedVisibility removes the content and adds it
        // again.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(DeepNavy)
                .padding(24.dp)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Close button
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                // This only reports the tap; the screen stays on screen until the caller passes
                // visible = false.
                IconButton(onClick = onDismiss) {
                    Icon(
                        Icons.Rounded.Close,
                        contentDescription = "Close",
                        tint = MutedGray
                    )
                }
            }

            Spacer(modifier = Modifier.height(8.dp))

            // Header
            Icon(
                Icons.Rounded.Star,
                contentDescription = null,
                modifier = Modifier.size(56.dp),
                tint = Cyan
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = "SelnoNex Pro",
                color = SoftWhite,
                fontSize = 28.sp,
                fontWeight = FontWeight.Thin,
                fontFamily = FontFamily.SansSerif,
                letterSpacing = 3.sp
            )
            Spacer(modifier = Modifier.height(8.dp))

            // The subscription is checked before the trial, so a user with a plan and an active
            // trial sees the plan text and not the countdown. For example, subscriptionType = 2
            // gives "You have the Lifetime plan!", and 1 or any other positive value gives
            // "Monthly".
            if (subscriptionType > 0) {
                Text(
                    text = "You have the ${if (subscriptionType == 2) "Lifetime" else "Monthly"} plan!",
                    color = Cyan,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                Spacer(modifier = Modifier.height(24.dp))
            } else if (isTrialActive) {
                // trialDaysLeft is inserted as given; this screen does not count or check the days
                // itself.
                Text(
                    text = "Free Trial: $trialDaysLeft days remaining",
                    color = Cyan,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = "All premium features are unlocked during your trial",
                    color = MutedGray,
                    fontSize = 12.sp
                )
                Spacer(modifier = Modifier.height(24.dp))
            } else {
                // Reached whenever subscriptionType is not positive and isTrialActive is false.
                // That includes a trial that never started. This message does not look at
                // adsRemoved.
                Text(
                    text = "Your free trial has ended",
                    color = MutedGray.copy(alpha = 0.8f),
                    fontSize = 14.sp
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = "Subscribe to keep premium features and remove ads",
                    color = MutedGray,
                    fontSize = 12.sp
                )
                Spacer(modifier = Modifier.height(24.dp))
            }

            // Features list
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(CardDark)
                    .padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The feature list is fixed text and looks the same in every subscription state.
                Text(
                    text = "PRO FEATURES",
                    color = Cyan,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = 1.sp
                )
                FeatureRow("Custom dot colors")
                FeatureRow("Dot size control")
                FeatureRow("Dot density adjustment")
                FeatureRow("Peripheral depth control")
                FeatureRow("Auto-start in vehicle")
                FeatureRow("Ad-free experience")
            }

            // The purchase block below is gated on subscriptionType == 0, not on the <= 0 that
            // reaches the trial and ended messages. So a negative value shows one of those
            // messages but no purchase options.
            Spacer(modifier = Modifier.height(24.dp))

            // Only show purchase buttons if not subscribed
            if (subscriptionType == 0) {
                // Monthly subscription
                PlanCard(
                    title = "Monthly",
                    price = "$1.99",
                    period = "/month",
                    description = "All premium features + no ads",
                    isHighlighted = true,
                    onClick = onSubscribeMonthly
                )

                // Only the Monthly card passes isHighlighted = true. Inside PlanCard that gives it
                // the cyan border, the cyan price and the POPULAR badge, while Lifetime gets the
                // plain style.
                Spacer(modifier = Modifier.height(12.dp))

                // Lifetime
                PlanCard(
                    title = "Lifetime",
                    price = "$19.99",
                    period = " one-time",
                    description = "All premium features + no ads forever",
                    isHighlighted = false,
                    onClick = onSubscribeLifetime
                )

                // The Remove Ads option hides once adsRemoved is true, but both plan cards stay,
                // so a user who bought only ad removal can still choose a plan.
                Spacer(modifier = Modifier.height(12.dp))

                // Remove ads only
                if (!adsRemoved) {
                    // The prices here and in the PlanCard calls are display strings only. The
                    // lambdas take no price or product argument, so the amount shown is not passed
                    // to the purchase callbacks.
                    OutlinedButton(
                        onClick = onRemoveAdsOnly,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(52.dp),
                        shape = RoundedCornerShape(12.dp),
                        border = BorderStroke(1.dp, MutedGray.copy(alpha = 0.4f))
                    ) {
                        Text(
                            text = "Remove Ads — $3.99",
                            color = SoftWhite,
                            fontSize = 14.sp
                        )
                    }
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = "One-time purchase, no premium features",
                        color = MutedGray,
                        fontSize = 11.sp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // The billing note is shown in every state, including for users who already have a
            // plan.
            Text(
                text = "Payment will be processed through Google Play. Subscriptions auto-renew unless cancelled.",
                color = MutedGray.copy(alpha = 0.6f),
                fontSize = 11.sp,
                textAlign = TextAlign.Center,
                lineHeight = 15.sp
            )
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/**
 * Draws one plan as a single click target. clip comes first so the background and the ripple stay
 * inside the 16dp rounded shape. The border wraps the background so its stroke is drawn over the
 * card fill. clickable comes before padding so the 20dp inset is part of the tap area.
 */
@Composable
private fun PlanCard(
    title: String,
    price: String,
    period: String,
    description: String,
    isHighlighted: Boolean,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .then(
                if (isHighlighted) Modifier.border(1.5.dp, Cyan, RoundedCornerShape(16.dp))
                else Modifier.border(1.dp, MediumNavy, RoundedCornerShape(16.dp))
            )
            .background(CardDark)
            .clickable(onClick = onClick)
            .padding(20.dp)
    ) {
        // SpaceBetween keeps the title and description at the left edge and the price group at the
        // right edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = title,
                        color = SoftWhite,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    // The 8dp gap and the badge are added only for the highlighted card, so plain
                    // cards have nothing after the title.
                    if (isHighlighted) {
                        Spacer(modifier = Modifier.width(8.dp))
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(4.dp))
                                .background(Cyan.copy(alpha = 0.15f))
                                .padding(horizontal = 6.dp, vertical = 2.dp)
                        ) {
                            Text("POPULAR", color = Cyan, fontSize = 9.sp, fontWeight = FontWeight.Bold)
                        }
                    }
                }
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = description,
                    color = MutedGray,
                    fontSize = 12.sp
                )
            }
            // Bottom alignment plus the 2dp bottom padding on the period sets the small period
            // text low beside the larger price. No Spacer sits between the two Texts, so any gap
            // comes from the strings: "/month" sits flush against "$1.99", while the leading space
            // in " one-time" separates it from "$19.99".
            Row(verticalAlignment = Alignment.Bottom) {
                Text(
                    text = price,
                    color = if (isHighlighted) Cyan else SoftWhite,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = period,
                    color = MutedGray,
                    fontSize = 12.sp,
                    modifier = Modifier.padding(bottom = 2.dp)
                )
            }
        }
    }
}

/**
 * Draws one feature line: an 18dp cyan check, a 12dp gap and the label. The icon has a null
 * contentDescription, so accessibility services read only the text. The row adds no vertical
 * padding because the caller's spacedBy(12.dp) column provides the gaps between rows.
 */
@Composable
private fun FeatureRow(feature: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            Icons.Rounded.Check,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = Cyan
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(feature, color = SoftWhite, fontSize = 14.sp)
    }
}
