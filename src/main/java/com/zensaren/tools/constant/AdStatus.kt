package com.zensaren.tools.constant

/** What an ad load ended in: shown to the end (or rewarded), closed, or not shown. */
enum class AdStatus { SUCCESS, CLOSE, FAIL }
