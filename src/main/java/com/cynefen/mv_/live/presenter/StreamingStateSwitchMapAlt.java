package com.cynefen.mv_.live.presenter;
