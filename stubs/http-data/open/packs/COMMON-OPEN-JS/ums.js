window.ums = window.ums || {};
