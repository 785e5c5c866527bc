/*
 * Tests the image-quote and wallpaper endpoints against StubServer. Quote lists are fetched
 * synchronously through QuotesViewModel. Wallpapers go through images_viewmodel, which loads in
 * the background, so the test polls its loaded flag with idleUntil before reading images. The
 * returned image URLs are then fetched with plain GETs.
 */
package com.velrovan.nivbible.network

import com.velrovan.nivbible.apiServices.Api
import com.velrovan.nivbible.viewModel.Apiviewmodel_viewmodel.images_viewmodel
import com.velrovan.nivbible.viewmodel.QuotesViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImagesNetworkTest : ServerTest() {

    @Test
    fun imageQuotesOfACategory() {
        val categories = Api.instance().imageCategories().execute().body()!!.data.category_list
        assertEquals(listOf("Faith", "Hope", "Love"), categories.map { it.category_name })

        val model = vm<QuotesViewModel>()
        // Category "3" returns images 101 to 103, and category "7" returns four images.
        val faith = model.imageQuotes("3", "Andorid", "com.velrovan.nivbible", "1.0.10", "hsjd", "adjhf")!!.execute().body()!!
        assertEquals("1", faith.result)
        assertEquals(listOf("101", "102", "103"), faith.data.img_list.map { it.image_id })
        val love = model.imageQuotes("7", "Andorid", "com.velrovan.nivbible", "1.0.10", "hsjd", "adjhf")!!.execute().body()!!
        assertEquals(4, love.data.img_list.size)
        // Image URLs are absolute under BASE_URL, so get() can fetch them directly.
        assertEquals(Api.BASE_URL + "media/images/302.png", love.data.img_list[1].image_url)
        assertEquals("God is love", love.data.img_list[1].image_title)

        // the URLs serve PNGs, and two images differ
        val a = get(faith.data.img_list[0].image_url)
        val b = get(love.data.img_list[0].image_url)
        // 0x89 is the first byte of the PNG file signature.
        assertEquals(0x89.toByte(), a[0])
        assertFalse(a.contentEquals(b))
    }

    @Test
    fun wallpapersOfACategoryFillTheViewModel() {
        val categories = Api.instance().wallpaperCategories().execute().body()!!.data.category_list
        assertEquals(listOf("11", "12", "13"), categories.map { it.category_id })

        val model = vm<images_viewmodel>()
        model.images("11", "Andorid", "com.velrovan.nivbible", "1.0.10", "hsjd", "adjhf")
        // images() returns before the data arrives; loaded becomes true only after the callback
        // runs on the main looper.
        idleUntil { model.loaded }
        assertEquals(listOf("Green pastures", "Still waters"), model.images.map { it.image_title })

        model.images("12", "Andorid", "com.velrovan.nivbible", "1.0.10", "hsjd", "adjhf")
        // Asking for a new category sets loaded back to false at once, so the wait below cannot
        // pass on the old category's data.
        assertFalse(model.loaded)
        idleUntil { model.loaded }
        // getImages() and the images property give the same list.
        assertEquals(listOf("w1201", "w1202", "w1203"), model.getImages().map { it.image_id })
        assertTrue(model.images[2].image_url.endsWith("/media/images/w1203.png"))
    }
}
