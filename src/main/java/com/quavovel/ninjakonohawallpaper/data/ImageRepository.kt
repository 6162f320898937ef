/*
 * Builds a pager that fetches images over the network page by page for a search query. Each load
 * reads the response as plain text and turns every line into an Image. Failed reads become error
 * results that the pager passes on.
 */
package com.quavovel.ninjakonohawallpaper.data

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.URL
import java.net.URLEncoder

class ImageRepository(private val url: String) {

    fun getPagingResults(query: String) = Pager(PagingConfig(pageSize = 20)) {
        object : PagingSource<Int, Image>() {
            override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Image> {
                // The first load has no key, so page numbering starts at 1.
                val page = params.key ?: 1
                return try {
                    val images = withContext(Dispatchers.IO) {
                        URL("$url?q=${URLEncoder.encode(query, "UTF-8")}&page=$page").openStream().reader().readLines()
                    }.map { Image(it) }
                    // The previous key is null, so paging only moves forward. An empty page ends
                    // it: if page 3 returns no lines, the next key is null.
                    LoadResult.Page(images, null, if (images.isEmpty()) null else page + 1)
                } catch (e: IOException) {
                    LoadResult.Error(e)
                }
            }

            /**
             * Returning null makes every refresh start again from page 1.
             */
            override fun getRefreshKey(state: PagingState<Int, Image>): Int? = null
        }
    }
}
