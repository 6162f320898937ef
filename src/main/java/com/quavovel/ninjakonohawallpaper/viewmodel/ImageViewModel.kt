/*
 * Turns a search query into a cached stream of paged images: otherImages sets the query, images
 * rebuilds its pager, and each rebuild cancels the job that cached the previous query's pages.
 */
package com.quavovel.ninjakonohawallpaper.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.liveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.plus

import com.quavovel.ninjakonohawallpaper.data.Image
import com.quavovel.ninjakonohawallpaper.data.ImageRepository

class ImageViewModel(private val repository: ImageRepository) : ViewModel() {

    /**
     * Starts at "Naruto", so images emits results before any search.
     */
    private val currentQuery = MutableLiveData("Naruto")

    val isLoading = MutableLiveData<Boolean>()

    var imageLiveData: LiveData<PagingData<Image>>? = MutableLiveData<PagingData<Image>>()

    private var pagerJob = Job()

    val images = currentQuery.switchMap {
        getWallpaper(it)
    }

    fun otherImages(query:String){
        isLoading.value=true
       currentQuery.value=query
    }

    private fun getWallpaper(query: String): LiveData<PagingData<Image>>{
        // Cancel first so the previous query's cached stream stops collecting.
        pagerJob.cancel()
        // With the viewModelScope job as parent, clearing the ViewModel also cancels this job.
        pagerJob = Job(viewModelScope.coroutineContext[Job])
        imageLiveData = repository.getPagingResults(query)
            .liveData
            .cachedIn(viewModelScope + pagerJob)
        isLoading.value=false
        return imageLiveData!!
    }

}
