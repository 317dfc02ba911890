package com.landicorp.voicepaysdk;
