package com.velrovan.nivbible.view

import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonKt
import androidx.compose.material.CardKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.velrovan.nivbible.Entity.roomEntity.NoteEntity
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewModel.BibleViewModel
import com.velrovan.nivbible.viewModel.Note_viewModel
import com.velrovan.nivbible.viewModel.verse_viewModel

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class MyLibraryNoteItem(
    val verModel: verse_viewModel,
    val NoteLiveData: List<NoteEntity>,
    val index: Int,
    val fonterFamily: Ref.ObjectRef<MutableState<FontFamily>>,
    val Note_alertState: MutableState<Boolean>,
    val booknum: Ref.ObjectRef<MutableState<Int>>,
    val chapternum: Ref.ObjectRef<MutableState<Int>>,
    val versenum: Ref.ObjectRef<MutableState<Int>>,
    val colosList: Ref.ObjectRef<List<Color>>,
    val size: Ref.IntRef,
    val BibleViewModels: BibleViewModel,
    val Noter: Note_viewModel,
    val mainActivity: MainActivity,
    val clipboardManager: ClipboardManager,
    val LoadIssueHanlder: Ref.ObjectRef<MutableState<Boolean>>,
    val navController: NavHostController
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer1: Composer, i: Int) {
        // Skip the whole note item when the change bits report nothing new and the composer allows
        // skipping. Every captured value, including the note at index, is then read again only
        // when this body actually runs.
        if ((i and 0x0000000b) == 0x00000002 && composer1.skipping) {
            composer1.skipToGroupEnd()
        } else {
            // Tracing is started only while a trace is recording, and the matching end at the
            // bottom checks the same condition.
            if (isTraceInProgress()) traceEventStart(
                484475460,
                i,
                -1,
                "com.velrovan.nivbible.view.myLibrary.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (myLibrary.kt:1025)"
            )
            // The outer Box fills all the space it is given. Everything below nests inside it, so
            // each start call here needs a matching end call near the bottom.
            val modifier: Modifier = SizeKt.fillMaxSize(Modifier.Companion, 1.0f)
            // Each layout opens replaceable groups that must be closed in reverse order. Adding or
            // removing a child without keeping the start and end calls paired corrupts the slot
            // table.
            composer1.startReplaceableGroup(733328855)
            sourceInformation(
                composer1,
                "C(Box)P(2,1,3)70@3267L67,71@3339L130:Box.kt#2w3rfo"
            )
            // TopStart alignment without propagated min constraints, remembered so the same policy
            // object is reused across recompositions.
            val measurePolicy: MeasurePolicy = BoxKt.rememberBoxMeasurePolicy(Alignment.TopStart, false, composer1, 0)
            composer1.startReplaceableGroup(-1323940314)
            sourceInformation(
                composer1,
                "C(Layout)P(!1,2)74@2915L7,75@2970L7,76@3029L7,77@3041L460:Layout.kt#80mrfh"
            )
            sourceInformationMarkerStart(composer1, 2023513938, "C:CompositionLocal.kt#9igjgp")
            // The density, layout direction and view configuration are read from composition
            // locals, so a change in any of them recomposes this node.
            val density: Density = composer1.consume(LocalDensity)
            sourceInformationMarkerEnd(composer1)
            sourceInformationMarkerStart(composer1, 2023513938, "C:CompositionLocal.kt#9igjgp")
            val layoutDirection: LayoutDirection = composer1.consume(LocalLayoutDirection)
            sourceInformationMarkerEnd(composer1)
            sourceInformationMarkerStart(composer1, 2023513938, "C:CompositionLocal.kt#9igjgp")
            val viewConfiguration: ViewConfiguration = composer1.consume(LocalViewConfiguration)
            sourceInformationMarkerEnd(composer1)
            val constructor: Function0<ComposeUiNode> = ComposeUiNode.Constructor
            val materialize: Function3<SkippableUpdater<ComposeUiNode>, Composer, Int, Unit> =
                LayoutKt.materializerOf(modifier)
            // The node can only be built under a UI applier; any other applier throws here.
            if (composer1.applier !is Applier<*>) invalidApplier()
            composer1.startReusableNode()
            // A new node is created only on first insertion. Otherwise the existing node is
            // reused, so its properties must be set again below.
            if (composer1.inserting) {
                composer1.createNode(constructor)
            } else {
                composer1.useNode()
            }
            // Reuse is paused while the measure policy and locals are written, so the reused node
            // takes the current values.
            composer1.disableReusing()
            val constructor_impl2: Composer = Updater.constructor_impl(composer1)
            Updater.set_impl_2(constructor_impl2, measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater.set_impl_2(constructor_impl2, density, ComposeUiNode.SetDensity)
            Updater.set_impl_2(constructor_impl2, layoutDirection, ComposeUiNode.SetLayoutDirection)
            Updater.set_impl_2(constructor_impl2, viewConfiguration, ComposeUiNode.SetViewConfiguration)
            composer1.enableReusing()
            // The modifier is applied to the node after its properties are set.
            materialize.invoke(
                SkippableUpdater.box_impl(
                    SkippableUpdater.constructor_impl(
                        composer1
                    )
                ), composer1, 0
            )
            composer1.startReplaceableGroup(2058660585)
            composer1.startReplaceableGroup(-2137368960)
            sourceInformation(composer1, "C72@3384L9:Box.kt#2w3rfo")
            // A Column stacks the card, verse, reference, note row and button row from top to
            // bottom.
            composer1.startReplaceableGroup(-483455358)
            sourceInformation(
                composer1,
                "C(Column)P(2,3,1)77@3880L61,78@3946L133:Column.kt#2w3rfo"
            )
            val modifier2: Modifier = Modifier.Companion
            val columnMeasurePolicy: MeasurePolicy =
                ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer1, 0)
            composer1.startReplaceableGroup(-1323940314)
            sourceInformation(
                composer1,
                "C(Layout)P(!1,2)74@2915L7,75@2970L7,76@3029L7,77@3041L460:Layout.kt#80mrfh"
            )
            sourceInformationMarkerStart(composer1, 2023513938, "C:CompositionLocal.kt#9igjgp")
            val density2: Density = composer1.consume(LocalDensity)
            sourceInformationMarkerEnd(composer1)
            sourceInformationMarkerStart(composer1, 2023513938, "C:CompositionLocal.kt#9igjgp")
            val layoutDirection2: LayoutDirection = composer1.consume(LocalLayoutDirection)
            sourceInformationMarkerEnd(composer1)
            sourceInformationMarkerStart(composer1, 2023513938, "C:CompositionLocal.kt#9igjgp")
            val viewConfiguration2: ViewConfiguration = composer1.consume(LocalViewConfiguration)
            sourceInformationMarkerEnd(composer1)
            val constructor2: Function0<ComposeUiNode> = ComposeUiNode.Constructor
            val materialize2: Function3<SkippableUpdater<ComposeUiNode>, Composer, Int, Unit> =
                LayoutKt.materializerOf(modifier2)
            if (composer1.applier !is Applier<*>) invalidApplier()
            composer1.startReusableNode()
            if (composer1.inserting) {
                composer1.createNode(constructor2)
            } else {
                composer1.useNode()
            }
            composer1.disableReusing()
            val constructor_impl3: Composer = Updater.constructor_impl(composer1)
            Updater.set_impl_2(constructor_impl3, columnMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater.set_impl_2(constructor_impl3, density2, ComposeUiNode.SetDensity)
            Updater.set_impl_2(constructor_impl3, layoutDirection2, ComposeUiNode.SetLayoutDirection)
            Updater.set_impl_2(constructor_impl3, viewConfiguration2, ComposeUiNode.SetViewConfiguration)
            composer1.enableReusing()
            materialize2.invoke(
                SkippableUpdater.box_impl(
                    SkippableUpdater.constructor_impl(
                        composer1
                    )
                ), composer1, 0
            )
            composer1.startReplaceableGroup(2058660585)
            composer1.startReplaceableGroup(-1163856341)
            sourceInformation(composer1, "C79@3994L9:Column.kt#2w3rfo")
            // This Box spans the full width so that CenterEnd can push the small card to the
            // trailing edge.
            val modifier3: Modifier = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f)
            composer1.startReplaceableGroup(733328855)
            sourceInformation(
                composer1,
                "C(Box)P(2,1,3)70@3267L67,71@3339L130:Box.kt#2w3rfo"
            )
            val measurePolicy2: MeasurePolicy = BoxKt.rememberBoxMeasurePolicy(
                Alignment.TopStart,
                false,
                composer1,
                0
            )
            composer1.startReplaceableGroup(-1323940314)
            sourceInformation(
                composer1,
                "C(Layout)P(!1,2)74@2915L7,75@2970L7,76@3029L7,77@3041L460:Layout.kt#80mrfh"
            )
            sourceInformationMarkerStart(composer1, 2023513938, "C:CompositionLocal.kt#9igjgp")
            val density3: Density = composer1.consume(LocalDensity)
            sourceInformationMarkerEnd(composer1)
            sourceInformationMarkerStart(composer1, 2023513938, "C:CompositionLocal.kt#9igjgp")
            val layoutDirection3: LayoutDirection = composer1.consume(LocalLayoutDirection)
            sourceInformationMarkerEnd(composer1)
            sourceInformationMarkerStart(composer1, 2023513938, "C:CompositionLocal.kt#9igjgp")
            val viewConfiguration3: ViewConfiguration = composer1.consume(LocalViewConfiguration)
            sourceInformationMarkerEnd(composer1)
            val constructor3: Function0<ComposeUiNode> = ComposeUiNode.Constructor
            val materialize3: Function3<SkippableUpdater<ComposeUiNode>, Composer, Int, Unit> =
                LayoutKt.materializerOf(modifier3)
            if (composer1.applier !is Applier<*>) invalidApplier()
            composer1.startReusableNode()
            if (composer1.inserting) {
                composer1.createNode(constructor3)
            } else {
                composer1.useNode()
            }
            composer1.disableReusing()
            val constructor_impl4: Composer = Updater.constructor_impl(composer1)
            Updater.set_impl_2(constructor_impl4, measurePolicy2, ComposeUiNode.SetMeasurePolicy)
            Updater.set_impl_2(constructor_impl4, density3, ComposeUiNode.SetDensity)
            Updater.set_impl_2(constructor_impl4, layoutDirection3, ComposeUiNode.SetLayoutDirection)
            Updater.set_impl_2(constructor_impl4, viewConfiguration3, ComposeUiNode.SetViewConfiguration)
            composer1.enableReusing()
            materialize3.invoke(
                SkippableUpdater.box_impl(
                    SkippableUpdater.constructor_impl(
                        composer1
                    )
                ), composer1, 0
            )
            composer1.startReplaceableGroup(2058660585)
            composer1.startReplaceableGroup(-2137368960)
            sourceInformation(composer1, "C72@3384L9:Box.kt#2w3rfo")
            val boxScopeInstance2: BoxScope = BoxScopeInstance
            val white: Color = Color.White
            // A zero corner radius gives the card square corners.
            val cardShape: RoundedCornerShape = RoundedCornerShapeKt.RoundedCornerShape(0)
            val modifier4: Modifier = Modifier.Companion
            val cardPadding = 4f
            val cardPaddingTop: Dp = Dp(cardPadding)
            val cardPaddingBottom: Dp = Dp(2f)
            val cardPaddingStart: Dp = Dp(1f)
            val cardPaddingEnd: Dp = Dp(cardPadding)
            // The padding is start 1, top 4, end 4, bottom 2 dp, and the padded card is aligned to
            // the vertical centre of the trailing edge.
            val modifier5: Modifier = boxScopeInstance2.align(
                PaddingKt.padding_qDBjuR0(
                    modifier4,
                    cardPaddingStart,
                    cardPaddingTop,
                    cardPaddingEnd,
                    cardPaddingBottom
                ),
                Alignment.CenterEnd
            )
            // The click handler is attached before the width is set, so the tappable area is the
            // same 20 dp wide card. Tapping it passes the note's book, chapter and verse to the
            // alert state.
            val modifier6: Modifier = SizeKt.width_3ABfNKs(
                ClickableKt.clickable_XHw0xAI(
                    modifier5,
                    true,
                    null,
                    null,
                    NoteCardClick(Note_alertState, booknum, NoteLiveData, index, chapternum, versenum)
                ),
                Dp(20f)
            )
            // The card is fixed at 20 by 25 dp with a white background. Its content is drawn from
            // the colour list and the size reference.
            CardKt.Card_F_jzlyU(
                SizeKt.height_3ABfNKs(
                    modifier6,
                    Dp(25f)
                ), cardShape as Shape, white, Color.Unspecified, null, 0.0f,
                ComposableLambdaKt.composableLambda(composer1, 1934059497, true, NoteCardContent(colosList, size)),
                composer1, 1573248, 56
            )
            // These calls close the card Box in the reverse of the order it was opened.
            composer1.endReplaceableGroup()
            composer1.endReplaceableGroup()
            composer1.endNode()
            composer1.endReplaceableGroup()
            composer1.endReplaceableGroup()
            // NoteLiveData[index] must be in range. An index past the end of the list throws
            // before anything else in this item is drawn.
            val verseText: String = verModel.getverse(
                NoteLiveData[index].booknum,
                NoteLiveData[index].chapternum,
                NoteLiveData[index].versenum
            )
            val black: Color = Color.Black
            // The font comes from shared state. Changing that state recomposes every text that
            // reads it here.
            val family: FontFamily = fonterFamily.element.value
            // The verse size follows the shared text size setting, while the note row below uses a
            // fixed 20 sp.
            val textSize = utils.textcontent.sp
            val justify: TextAlign = TextAlign.Justify
            val modifier7: Modifier = Modifier.Companion
            val sidePadding = 10f
            // The verse text is justified, with 10 dp on each side and no vertical padding.
            TextKt.Text_fLXpl1I(
                verseText,
                PaddingKt.padding_qDBjuR0(modifier7, Dp(sidePadding), Dp(0f), Dp(sidePadding), Dp(0f)),
                black, textSize, null, null, family, 0L, null,
                justify, 0L, 0, false, 0, null, null, composer1, 432, 0, 64944
            )
            // This Box gets 10 dp of padding at the top and at the end only, so the reference
            // lines up with the end padding of the verse.
            val modifier16: Modifier = PaddingKt.padding_qDBjuR0(
                SizeKt.fillMaxWidth(Modifier.Companion, 1.0f),
                Dp(0f),
                Dp(sidePadding),
                Dp(sidePadding),
                Dp(0f)
            )
            composer1.startReplaceableGroup(733328855)
            sourceInformation(
                composer1,
                "C(Box)P(2,1,3)70@3267L67,71@3339L130:Box.kt#2w3rfo"
            )
            val measurePolicy3: MeasurePolicy = BoxKt.rememberBoxMeasurePolicy(
                Alignment.TopStart,
                false,
                composer1,
                0
            )
            composer1.startReplaceableGroup(-1323940314)
            sourceInformation(
                composer1,
                "C(Layout)P(!1,2)74@2915L7,75@2970L7,76@3029L7,77@3041L460:Layout.kt#80mrfh"
            )
            sourceInformationMarkerStart(composer1, 2023513938, "C:CompositionLocal.kt#9igjgp")
            val density4: Density = composer1.consume(LocalDensity)
            sourceInformationMarkerEnd(composer1)
            sourceInformationMarkerStart(composer1, 2023513938, "C:CompositionLocal.kt#9igjgp")
            val layoutDirection4: LayoutDirection = composer1.consume(LocalLayoutDirection)
            sourceInformationMarkerEnd(composer1)
            sourceInformationMarkerStart(composer1, 2023513938, "C:CompositionLocal.kt#9igjgp")
            val viewConfiguration4: ViewConfiguration = composer1.consume(LocalViewConfiguration)
            sourceInformationMarkerEnd(composer1)
            val constructor4: Function0<ComposeUiNode> = ComposeUiNode.Constructor
            val materialize4: Function3<SkippableUpdater<ComposeUiNode>, Composer, Int, Unit> =
                LayoutKt.materializerOf(modifier16)
            if (composer1.applier !is Applier<*>) invalidApplier()
            composer1.startReusableNode()
            if (composer1.inserting) {
                composer1.createNode(constructor4)
            } else {
                composer1.useNode()
            }
            composer1.disableReusing()
            val constructor_impl14: Composer = Updater.constructor_impl(composer1)
            Updater.set_impl_2(constructor_impl14, measurePolicy3, ComposeUiNode.SetMeasurePolicy)
            Updater.set_impl_2(constructor_impl14, density4, ComposeUiNode.SetDensity)
            Updater.set_impl_2(constructor_impl14, layoutDirection4, ComposeUiNode.SetLayoutDirection)
            Updater.set_impl_2(constructor_impl14, viewConfiguration4, ComposeUiNode.SetViewConfiguration)
            composer1.enableReusing()
            materialize4.invoke(
                SkippableUpdater.box_impl(
                    SkippableUpdater.constructor_impl(
                        composer1
                    )
                ), composer1, 0
            )
            composer1.startReplaceableGroup(2058660585)
            composer1.startReplaceableGroup(-2137368960)
            sourceInformation(composer1, "C72@3384L9:Box.kt#2w3rfo")
            val boxScopeInstance3: BoxScope = BoxScopeInstance
            // Chapter and verse are stored counting from zero and shown counting from one. For
            // example, chapternum 2 and versenum 4 display as "<book> 3 : 5".
            val reference: String = BibleViewModels.getBookname(NoteLiveData[index].booknum) + " " +
                    (NoteLiveData[index].chapternum + 1) + " : " +
                    (NoteLiveData[index].versenum + 1)
            val bold: FontWeight = FontWeight.Bold
            val family2: FontFamily = fonterFamily.element.value
            val black2: Color = Color.Black
            val referenceSize = utils.fontsizefortoppar.sp
            // The reference is bold and aligned to the trailing edge of its full-width Box.
            TextKt.Text_fLXpl1I(
                reference,
                boxScopeInstance3.align(Modifier.Companion, Alignment.CenterEnd),
                black2, referenceSize, null, bold, family2, 0L, null, null, 0L, 0, false, 0, null, null,
                composer1, 196992, 0, 65424
            )
            composer1.endReplaceableGroup()
            composer1.endReplaceableGroup()
            composer1.endNode()
            composer1.endReplaceableGroup()
            composer1.endReplaceableGroup()
            // The note row has 20 dp of padding on every side.
            val modifier17: Modifier = PaddingKt.padding_3ABfNKs(Modifier.Companion, Dp(20f))
            composer1.startReplaceableGroup(693286680)
            sourceInformation(
                composer1,
                "C(Row)P(2,1,3)78@3880L58,79@3943L130:Row.kt#2w3rfo"
            )
            val rowMeasurePolicy: MeasurePolicy =
                RowKt.rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer1, 0)
            composer1.startReplaceableGroup(-1323940314)
            sourceInformation(
                composer1,
                "C(Layout)P(!1,2)74@2915L7,75@2970L7,76@3029L7,77@3041L460:Layout.kt#80mrfh"
            )
            sourceInformationMarkerStart(composer1, 2023513938, "C:CompositionLocal.kt#9igjgp")
            val density5: Density = composer1.consume(LocalDensity)
            sourceInformationMarkerEnd(composer1)
            sourceInformationMarkerStart(composer1, 2023513938, "C:CompositionLocal.kt#9igjgp")
            val layoutDirection5: LayoutDirection = composer1.consume(LocalLayoutDirection)
            sourceInformationMarkerEnd(composer1)
            sourceInformationMarkerStart(composer1, 2023513938, "C:CompositionLocal.kt#9igjgp")
            val viewConfiguration5: ViewConfiguration = composer1.consume(LocalViewConfiguration)
            sourceInformationMarkerEnd(composer1)
            val constructor5: Function0<ComposeUiNode> = ComposeUiNode.Constructor
            val materialize5: Function3<SkippableUpdater<ComposeUiNode>, Composer, Int, Unit> =
                LayoutKt.materializerOf(modifier17)
            if (composer1.applier !is Applier<*>) invalidApplier()
            composer1.startReusableNode()
            if (composer1.inserting) {
                composer1.createNode(constructor5)
            } else {
                composer1.useNode()
            }
            composer1.disableReusing()
            val constructor_impl21: Composer = Updater.constructor_impl(composer1)
            Updater.set_impl_2(constructor_impl21, rowMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater.set_impl_2(constructor_impl21, density5, ComposeUiNode.SetDensity)
            Updater.set_impl_2(constructor_impl21, layoutDirection5, ComposeUiNode.SetLayoutDirection)
            Updater.set_impl_2(constructor_impl21, viewConfiguration5, ComposeUiNode.SetViewConfiguration)
            composer1.enableReusing()
            materialize5.invoke(
                SkippableUpdater.box_impl(
                    SkippableUpdater.constructor_impl(
                        composer1
                    )
                ), composer1, 0
            )
            composer1.startReplaceableGroup(2058660585)
            composer1.startReplaceableGroup(-678309503)
            sourceInformation(composer1, "C80@3988L9:Row.kt#2w3rfo")
            // The label and the note text sit side by side in one Row, so a long note wraps in the
            // space left after the label.
            TextKt.Text_fLXpl1I(
                "Note : ", null,
                Color.Black,
                20.sp, null, null, fonterFamily.element.value, 0L, null, null, 0L,
                0, false, 0, null, null, composer1, 3462, 0, 65458
            )
            // The note is looked up again by book, chapter and verse rather than taken from the
            // list entry.
            val noteText: String = Noter.getNote(
                NoteLiveData[index].booknum,
                NoteLiveData[index].chapternum,
                NoteLiveData[index].versenum
            ).toString()
            // The note colour is parsed from a hex string. An invalid string would make parseColor
            // throw.
            val noteColor: Color = Color(android.graphics.Color.parseColor("#000000"))
            val bold2: FontWeight = FontWeight.Bold
            val family3: FontFamily = fonterFamily.element.value
            TextKt.Text_fLXpl1I(
                noteText, null, noteColor,
                20.sp, null, bold2, family3, 0L, null, null, 0L,
                0, false, 0, null, null, composer1, 199680, 0, 65426
            )
            composer1.endReplaceableGroup()
            composer1.endReplaceableGroup()
            composer1.endNode()
            composer1.endReplaceableGroup()
            composer1.endReplaceableGroup()
            // The button row spans the full width, and its three buttons share it.
            val modifier18: Modifier = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f)
            composer1.startReplaceableGroup(693286680)
            sourceInformation(
                composer1,
                "C(Row)P(2,1,3)78@3880L58,79@3943L130:Row.kt#2w3rfo"
            )
            val rowMeasurePolicy2: MeasurePolicy =
                RowKt.rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer1, 0)
            composer1.startReplaceableGroup(-1323940314)
            sourceInformation(
                composer1,
                "C(Layout)P(!1,2)74@2915L7,75@2970L7,76@3029L7,77@3041L460:Layout.kt#80mrfh"
            )
            sourceInformationMarkerStart(composer1, 2023513938, "C:CompositionLocal.kt#9igjgp")
            val density6: Density = composer1.consume(LocalDensity)
            sourceInformationMarkerEnd(composer1)
            sourceInformationMarkerStart(composer1, 2023513938, "C:CompositionLocal.kt#9igjgp")
            val layoutDirection6: LayoutDirection = composer1.consume(LocalLayoutDirection)
            sourceInformationMarkerEnd(composer1)
            sourceInformationMarkerStart(composer1, 2023513938, "C:CompositionLocal.kt#9igjgp")
            val viewConfiguration6: ViewConfiguration = composer1.consume(LocalViewConfiguration)
            sourceInformationMarkerEnd(composer1)
            val constructor6: Function0<ComposeUiNode> = ComposeUiNode.Constructor
            val materialize6: Function3<SkippableUpdater<ComposeUiNode>, Composer, Int, Unit> =
                LayoutKt.materializerOf(modifier18)
            if (composer1.applier !is Applier<*>) invalidApplier()
            composer1.startReusableNode()
            if (composer1.inserting) {
                composer1.createNode(constructor6)
            } else {
                composer1.useNode()
            }
            composer1.disableReusing()
            val constructor_impl22: Composer = Updater.constructor_impl(composer1)
            Updater.set_impl_2(constructor_impl22, rowMeasurePolicy2, ComposeUiNode.SetMeasurePolicy)
            Updater.set_impl_2(constructor_impl22, density6, ComposeUiNode.SetDensity)
            Updater.set_impl_2(constructor_impl22, layoutDirection6, ComposeUiNode.SetLayoutDirection)
            Updater.set_impl_2(constructor_impl22, viewConfiguration6, ComposeUiNode.SetViewConfiguration)
            composer1.enableReusing()
            materialize6.invoke(
                SkippableUpdater.box_impl(
                    SkippableUpdater.constructor_impl(
                        composer1
                    )
                ), composer1, 0
            )
            composer1.startReplaceableGroup(2058660585)
            composer1.startReplaceableGroup(-678309503)
            sourceInformation(composer1, "C80@3988L9:Row.kt#2w3rfo")
            val rowScopeInstance: RowScope = RowScopeInstance
            // Reference, verse and note joined into one text for the first button
            val copyText = Ref.ObjectRef<String>()
            // The copy text is rebuilt on each run of this body from the same lookups as the
            // visible text, so it matches what is shown. It uses the same one-based chapter and
            // verse, followed by the verse and the note, separated by blank lines.
            copyText.element = BibleViewModels.getBookname(NoteLiveData[index].booknum) + " " +
                    (NoteLiveData[index].chapternum + 1) + " : " +
                    (NoteLiveData[index].versenum + 1) + "\n\n" +
                    verModel.getverse(
                        NoteLiveData[index].booknum,
                        NoteLiveData[index].chapternum,
                        NoteLiveData[index].versenum
                    ) +
                    "\n\nNote : " + Noter.getNote(
                        NoteLiveData[index].booknum,
                        NoteLiveData[index].chapternum,
                        NoteLiveData[index].versenum
                    )
            // Each button has weight 1 with fill, so the three buttons take equal thirds of the
            // row. The 10 dp padding applies inside each share.
            ButtonKt.Button(
                CopyNoteClick(mainActivity, clipboardManager, copyText),
                PaddingKt.padding_3ABfNKs(
                    rowScopeInstance.weight(Modifier.Companion, 1.0f, true),
                    Dp(sidePadding)
                ),
                false, null, null, null, null,
                ButtonDefaults.buttonColors_ro_MJ88(
                    Color.White, 0L, 0L, 0L,
                    composer1, 32774, 14
                ), null,
                ComposableLambdaKt.composableLambda(composer1, -168733749, true, CopyButtonContent(fonterFamily)),
                composer1, 805306368, 380
            )
            // Opening the verse receives the load flag, the activity, the note list and index, the
            // navigation controller and the Bible view model.
            ButtonKt.Button(
                OpenVerseClick(LoadIssueHanlder, mainActivity, NoteLiveData, index, navController, BibleViewModels),
                PaddingKt.padding_3ABfNKs(
                    rowScopeInstance.weight(Modifier.Companion, 1.0f, true),
                    Dp(sidePadding)
                ),
                false, null, null, null, null,
                ButtonDefaults.buttonColors_ro_MJ88(
                    Color.White, 0L, 0L, 0L,
                    composer1, 32774, 14
                ), null,
                ComposableLambdaKt.composableLambda(composer1, 1361582338, true, OpenVerseButtonContent(fonterFamily)),
                composer1, 805306368, 380
            )
            // Sharing looks up the book name, verse and note itself, so it does not use the copy
            // text built above.
            ButtonKt.Button(
                ShareNoteClick(BibleViewModels, NoteLiveData, index, verModel, mainActivity),
                PaddingKt.padding_3ABfNKs(
                    rowScopeInstance.weight(Modifier.Companion, 1.0f, true),
                    Dp(sidePadding)
                ),
                false, null, null, null, null,
                ButtonDefaults.buttonColors_ro_MJ88(
                    Color.White, 0L, 0L, 0L,
                    composer1, 32774, 14
                ), null,
                ComposableLambdaKt.composableLambda(composer1, 690017603, true, ShareButtonContent(fonterFamily)),
                composer1, 805306368, 380
            )
            // These calls close the button Row, the Column and the outer Box, in the reverse of
            // the order they were opened.
            composer1.endReplaceableGroup()
            composer1.endReplaceableGroup()
            composer1.endNode()
            composer1.endReplaceableGroup()
            composer1.endReplaceableGroup()
            composer1.endReplaceableGroup()
            composer1.endReplaceableGroup()
            composer1.endNode()
            composer1.endReplaceableGroup()
            composer1.endReplaceableGroup()
            composer1.endReplaceableGroup()
            composer1.endReplaceableGroup()
            composer1.endNode()
            composer1.endReplaceableGroup()
            composer1.endReplaceableGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
