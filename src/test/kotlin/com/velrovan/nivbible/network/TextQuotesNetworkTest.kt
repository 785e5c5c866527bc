/*
 * Checks the quotes endpoints against the test server through three routes: the Api client, a
 * QuotesViewModel call, and Textquotes_viewmodel, which loads asynchronously. For that last route
 * the test calls textquotes, idles until quotesLoaded, and then reads quoteList.
 */
package com.velrovan.nivbible.network

import com.velrovan.nivbible.apiServices.Api
import com.velrovan.nivbible.viewmodel.api.Textquotes_viewmodel
import com.velrovan.nivbible.viewmodel.QuotesViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextQuotesNetworkTest : ServerTest() {

    @Test
    fun quotesOfACategory() {
        val categories = Api.instance().textCategories().execute().body()!!.data
        assertEquals(listOf("Love", "Faith", "Peace"), categories.map { it.category })

        // The category argument "2" returns the Love quotes; the assertion on author shows that
        // this field holds the verse reference.
        val love = vm<QuotesViewModel>().textQuotes("2").execute().body()!!
        assertEquals("1", love.result)
        assertEquals(listOf("John 3:16", "1 John 4:8", "1 Corinthians 13:13"), love.data.map { it.author })

        val quotes = vm<Textquotes_viewmodel>()
        quotes.textquotes("4")
        // quoteList is filled off the test thread, so it is read only after quotesLoaded turns
        // true.
        idleUntil { quotes.quotesLoaded }
        assertEquals(listOf("71", "72"), quotes.quoteList.map { it.quotes_id })
        assertEquals("For we walk by faith, not by sight.", quotes.quoteList[1].quotes_name)
    }
}
