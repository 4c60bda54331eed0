package at.torvaria.baselibrary.updatemanager
