package com.cynefen.adapter;
